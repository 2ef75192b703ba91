package com.newland.base.util.sort;

/**
 * 排序策略上下文管理类
 * 需要使用排序的从这里调入
 */
public class Sort {
	private SortStrategy strategy = null;//排序的策略类

	public static String DEF_SORTKIND_BUBBLESORT = "BubbleSort";//冒泡排序的策略类名
	public static String DEF_SORTKIND_QUICKSORT = "QuickSort";//快速排序的策略类名


	/**
	 * 构造器
	 * @param type 要使用的排序策略类名，取Sort.DEF_SORTKIND_BUBBLESORT或Sort.DEF_SORTKIND_QUICKSORT
	 */
	public Sort(String type){
		try{
			// The name is resolved inside the impl package, so type must be a simple class name
			// there, e.g. " QuickSort " becomes com.newland.base.util.sort.impl.QuickSort after
			// trimming.
			type = "com.newland.base.util.sort.impl." + type.trim();
			Class c = Class.forName(type);
			strategy = (SortStrategy)c.newInstance();
		}
		catch (Exception e){
			// A name that gives no strategy fails here, not at the first sort.
			e.printStackTrace();
			throw new IllegalArgumentException("no sort strategy " + type, e);
		}
	}

	/**
	 * 排序(无序的Comparable派生类数组)
	 *
	 * @param obj 要排序的数组
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 */
	public void sort(Comparable[] obj, boolean bMode) {
		strategy.sort(obj, bMode);
	}

	/**
	 * 排序(部分无序的Comparable派生类数组)
	 * @param obj 要排序的数组
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param left 要排序的起始位置
	 * @param right 要排序的结束位置
	 */
	public void sort(Comparable[] obj,  boolean bMode, int left, int right) {
		strategy.sort(obj, bMode, left, right);
	}

	/**
	 * 二维排序(无序的Comparable派生二维数组)
	 * @param obj 要排序的二维数组，数组的第一维为对象标识，第二维是对象的属性
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置，在二维数组中即对象的属性所在位置
	 */
	public void sort(Comparable[][] obj, boolean bMode, int iKey) {
		strategy.sort(obj, bMode, iKey);
	}

	/**
	 * 二维排序(部分无序的Comparable派生二维数组)
	 * @param obj 要排序的二维数组，数组的第一维为对象标识，第二维是对象的属性
	 * @param bMode 排序方式 true 从小到大,false 从大到小
	 * @param iKey 要排序的关键字所在位置，在二维数组中即对象的属性所在位置
	 * @param left 要排序的起始位置
	 * @param right 要排序的结束位置
	 */
	public void sort(Comparable[][] obj, boolean bMode, int iKey, int left, int right) {
		strategy.sort(obj, bMode, iKey, left, right);
	}

	/**
	 * 测试main
	 * @param args
	 */
	public static void main(String[] args) {
		// String implements Comparable, so this String[][] is accepted as Comparable[][]; column 0
		// is the key, sorted from large to small.
		String[][] aa = {{"王小明","1"},{"李四","2"},{"赵六","3"},{"陈七","4"},{"孙八","5"}};
		Sort st = new Sort(Sort.DEF_SORTKIND_QUICKSORT);
		st.sort(aa, false, 0);
		for(int i = 0; i < aa.length; i++)
			System.out.println (aa[i][0]);
	}
}
