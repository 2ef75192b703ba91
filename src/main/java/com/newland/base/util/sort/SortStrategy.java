package com.newland.base.util.sort;

/**
 * 排序策略接口
 */

public interface SortStrategy {

	/**
	  * 排序(无序的Comparable派生类数组)
	 * @param obj 要排序的数组
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 */
	public abstract void sort(Comparable[] obj, boolean bMode);

	/**
	 * 排序(部分无序的Comparable派生类数组)
	 * @param obj 要排序的数组
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param left 要排序的起始位置
	 * @param right 要排序的结束位置
	 */
	public abstract void sort(Comparable[] obj, boolean bMode, int left, int right);

	/**
	 * 二维排序(无序的Comparable派生二维数组)
	 * @param obj 要排序的二维数组，数组的第一维为对象标识，第二维是对象的属性
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置，在二维数组中即对象的属性所在位置
	 */
	public abstract void sort(Comparable[][] obj, boolean bMode, int iKey);

	/**
	 * 二维排序(部分无序的Comparable派生二维数组)
	 * @param obj 要排序的二维数组，数组的第一维为对象标识，第二维是对象的属性
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置，在二维数组中即对象的属性所在位置
	 * @param left 要排序的起始位置
	 * @param right 要排序的结束位置
	 */
	public abstract void sort(Comparable[][] obj, boolean bMode, int iKey, int left, int right);

}
