package com.newland.base.util.sort.impl;

import com.newland.base.util.sort.SortStrategy;

/*
 * <p>Title:快速排序类 </p>
 * <p>Description:快速排序，分两种，1维数组排序和2维数组排序</p>
 *
 */

public class QuickSort implements SortStrategy {

	/**
	 * Ranges of fewer than four elements go to bubble sort, because pivot and the partition loop
	 * need left, center, right - 1 and right. E.g. left 0 with right 3 partitions, while right 2
	 * bubble sorts.
	 */
	private static final int CUTOFF = 3;


	/*
	 * 快速排序实现1维数组，按指定方式排序
	 *
	 * @param obj 要排序的数组
	 * @param bMode true 从小到大,false 从大到小
	 */
	public void sort(Comparable[] obj, boolean bMode) {
		if (obj == null)
			throw new NullPointerException("The argument can not be null!");

		sort(obj, bMode, 0, obj.length - 1);
	}

	/*
	 * 快速排序实现1维数组，按指定范围和方式排序
	 *
	 * @param obj 要排序的数组
	 * @param bMode true 从小到大,false 从大到小
	 * @param left 要排序的起始位置
	 * @param right 要排序的终止位置
	 */
	public void sort(Comparable[] obj, boolean bMode, int left, int right) {
		if (left + CUTOFF <= right) {
			pivot(obj, bMode, left, right);
			int i = left;
			// After pivot, obj[left] and obj[right] already lie on the correct side and act as
			// sentinels that stop both scans inside the range. ++i starts at left + 1 and --j at
			// right - 2.
			int j = right - 1;
			Comparable tmp = null;
			for (;;) {
				if (bMode) {
					while (obj[++i].compareTo(obj[right - 1]) < 0)
						;
					while (obj[--j].compareTo(obj[right - 1]) > 0)
						;
				}
				else {
					while (obj[++i].compareTo(obj[right - 1]) > 0)
						;
					while (obj[--j].compareTo(obj[right - 1]) < 0)
						;

				}
				if (i < j) {
					tmp = obj[i];
					obj[i] = obj[j];
					obj[j] = tmp;
				}
				else
					break;
			}
			// The pivot moves from right - 1 to i, its final place, and both recursive calls
			// exclude it.
			tmp = obj[i];
			obj[i] = obj[right - 1];
			obj[right - 1] = tmp;
			sort(obj, bMode, left, i - 1);
			sort(obj, bMode, i + 1, right);
		}
		else {
			BubbleSort bst = new BubbleSort();
			bst.sort(obj, bMode, left, right);
		}
	}

	/*
	 * 取排序范围内中值，并把中值放在正确位置，这是快速排序的核心
	 *
	 * @param obj 要排序的数组
	 * @param bMode true 从小到大,false 从大到小
	 * @param left 要排序的起始位置
	 * @param right 要排序的终止位置
	 */
	private void pivot(Comparable[] obj, boolean bMode, int left, int right) {
		// Median of three: the compare-swaps put obj[left], obj[center] and obj[right] in the
		// requested order. E.g. 9, 1, 5 ascending become 1, 5, 9.
		int center = (left + right) / 2;
		Comparable tmp = null;
		boolean bCompare = obj[left].compareTo(obj[center]) > 0;
		if (bCompare && bMode || (!bCompare && !bMode)) {
			tmp = obj[left];
			obj[left] = obj[center];
			obj[center] = tmp;
		}
		bCompare = obj[left].compareTo(obj[right]) > 0;
		if (bCompare && bMode || (!bCompare && !bMode)) {
			tmp = obj[left];
			obj[left] = obj[right];
			obj[right] = tmp;
		}
		bCompare = obj[center].compareTo(obj[right]) > 0;
		if (bCompare && bMode || (!bCompare && !bMode)) {
			tmp = obj[center];
			obj[center] = obj[right];
			obj[right] = tmp;
		}
		// The median is parked at right - 1, where the partition loop reads it as the pivot.
		tmp = obj[center];
		obj[center] = obj[right - 1];
		obj[right - 1] = tmp;
	}

	/*
	 * 快速排序实现2维数组，按指定方式排序
	 *
	 * @param obj 要排序的数组
	 * @param bMode true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置
	 */
	public void sort(Comparable[][] obj, boolean bMode, int iKey) {
		sort(obj, bMode, iKey, 0, obj.length - 1);
	}

	/*
	 * 快速排序实现2维数组，按指定范围和方式排序
	 *
	 * @param obj 要排序的数组
	 * @param bMode true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置
	 * @param left 要排序的起始位置
	 * @param right 要排序的终止位置
	 */
	public void sort(Comparable[][] obj, boolean bMode, int iKey, int left, int right) {
		if (left + CUTOFF <= right) {
			pivot(obj, bMode, iKey, left, right);
			// Same scheme as the one-dimensional version, comparing column iKey and moving whole
			// rows.
			int i = left, j = right - 1;
			Comparable[] tmp = null;
			for (;;) {
				if (bMode) {
					while (obj[++i][iKey].compareTo(obj[right - 1][iKey]) < 0)
						;
					while (obj[--j][iKey].compareTo(obj[right - 1][iKey]) > 0)
						;
				}
				else {
					while (obj[++i][iKey].compareTo(obj[right - 1][iKey]) > 0)
						;
					while (obj[--j][iKey].compareTo(obj[right - 1][iKey]) < 0)
						;
				}
				if (i < j) {
					tmp = obj[i];
					obj[i] = obj[j];
					obj[j] = tmp;
				}
				else
					break;
			}
			tmp = obj[i];
			obj[i] = obj[right - 1];
			obj[right - 1] = tmp;
			sort(obj, bMode, iKey, left, i - 1);
			sort(obj, bMode, iKey, i + 1, right);
		}
		else {
			BubbleSort bst = new BubbleSort();
			bst.sort(obj, bMode, iKey, left, right);
		}
	}

	/*
	 * 取排序范围内中值，并把中值放在正确位置，这是快速排序的核心
	 *
	 * @param obj 要排序的数组
	 * @param bMode true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置
	 * @param left 要排序的起始位置
	 * @param right 要排序的终止位置
	 */
	private void pivot(Comparable[][] obj, boolean bMode, int iKey, int left, int right) {
		int center = (left + right) / 2;
		Comparable[] tmp = null;
		boolean bCompare = obj[left][iKey].compareTo(obj[center][iKey]) > 0;
		if (bCompare && bMode || (!bCompare && !bMode)) {
			tmp = obj[left];
			obj[left] = obj[center];
			obj[center] = tmp;
		}
		bCompare = obj[left][iKey].compareTo(obj[right][iKey]) > 0;
		if (bCompare && bMode || (!bCompare && !bMode)) {
			tmp = obj[left];
			obj[left] = obj[right];
			obj[right] = tmp;
		}
		bCompare = obj[center][iKey].compareTo(obj[right][iKey]) > 0;
		if (bCompare && bMode || (!bCompare && !bMode)) {
			tmp = obj[center];
			obj[center] = obj[right];
			obj[right] = tmp;
		}
		tmp = obj[center];
		obj[center] = obj[right - 1];
		obj[right - 1] = tmp;
	}
}
