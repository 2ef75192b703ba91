package com.newland.base.util.sort.impl;

import com.newland.base.util.sort.SortStrategy;

public class BubbleSort implements SortStrategy {
	/**
	 * 冒泡排序实现1维数组
	 *
	 * @param obj 要排序的数组
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 */
	public void sort(Comparable[] obj, boolean bMode) {
		sort(obj, bMode, 0, obj.length - 1);
	}

	/**
	 * 冒泡排序实现1维数组指定排序范围
	 *
	 * @param obj 要排序的数组
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param left 要排序的起始位置
	 * @param right 要排序的结束位置
	 */
	public void sort(Comparable[] obj, boolean bMode, int left, int right) {
		if (obj == null)
			throw new NullPointerException("The argument can not be null!");
		// Both bounds are inclusive: left may be at most obj.length and right at most obj.length -
		// 1.
		if (obj.length < left || obj.length - 1 < right)
			throw new NullPointerException("The left and right is not obj.length rang!");
		Comparable tmp = null;
		boolean bCompare = false;
		// The outer loop only counts passes; each of the right - left + 1 passes carries one
		// extreme element to the end of the range.
		for (int i = left; i <= right; i++)
			for (int j = left; j <= right - 1; j++) {
				bCompare = obj[j].compareTo(obj[j + 1]) > 0;
				// Ascending swaps when the left element is greater; descending swaps whenever it
				// is not greater, so equal neighbours are swapped too.
				if (bCompare && (bMode) || (!bCompare && !bMode)) {
					tmp = obj[j];
					obj[j] = obj[j + 1];
					obj[j + 1] = tmp;
				}
			}
	}

	/**
	 * 冒泡排序实现2维数组
	 *
	 * @param obj 要排序的数组
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置
	 */
	public void sort(Comparable[][] obj, boolean bMode, int iKey) {
		sort(obj, bMode, iKey, 0, obj.length - 1);
	}

	/**
	 * 冒泡排序实现2维数组指定范围
	 *
	 * @param obj 要排序的数组
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置
	 * @param left 要排序的起始位置
	 * @param right 要排序的结束位置
	 */
	public void sort(Comparable[][] obj, boolean bMode, int iKey, int left, int right) {
		if (obj == null)
			throw new NullPointerException("The argument can not be null!");
		// Only the first row's length, where there is a row, is checked against iKey.
		if (iKey < 0 || (obj.length > 0 && iKey >= obj[0].length))
			throw new NullPointerException("The iKey Error!");
		if (obj.length < left || obj.length - 1 < right)
			throw new NullPointerException("The left and right is not obj.length rang!");
		Comparable[] tmp = null;
		boolean bCompare = false;
		for (int i = left; i <= right; i++)
			for (int j = left; j <= right - 1; j++) {
				bCompare = obj[j][iKey].compareTo(obj[j + 1][iKey]) > 0;
				if (bCompare && (bMode) || (!bCompare && !bMode)) {
					// Whole rows are swapped, keeping each object's attributes together.
					tmp = obj[j];
					obj[j] = obj[j + 1];
					obj[j + 1] = tmp;
				}
			}
	}
}
