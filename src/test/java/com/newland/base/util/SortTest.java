/*
 * Checks both sort kinds of Sort against Arrays.sort, ascending and descending. It covers plain
 * arrays, rows keyed by one column, and a sort limited to a sub-range.
 */
package com.newland.base.util;

import static org.junit.Assert.*;

import com.newland.base.util.sort.Sort;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.junit.Test;

public class SortTest
{
	/**
	 * Seeds 0 to 3 give 40 to 43 keys drawn from 0..7, so duplicates are frequent.
	 */
	private static Integer[] randomKeys(int iSeed)
	{
		Random r = new Random(iSeed);
		Integer[] a = new Integer[40 + iSeed];
		for (int i = 0; i < a.length; i++)
			a[i] = r.nextInt(8);
		return a;
	}

	private static void check(String sKind)
	{
		Sort st = new Sort(sKind);
		for (int iSeed = 0; iSeed < 4; iSeed++)
		{
			for (int iMode = 0; iMode < 2; iMode++)
			{
				boolean bMode = iMode == 0;
				Integer[] a = randomKeys(iSeed);
				Integer[] aExpect = a.clone();
				if (bMode)
					Arrays.sort(aExpect);
				else
					Arrays.sort(aExpect, Collections.reverseOrder());
				st.sort(a, bMode);
				assertArrayEquals(sKind + " 1-D " + bMode, aExpect, a);

				Integer[] aKeys = randomKeys(iSeed);
				Integer[][] aa = new Integer[aKeys.length][];
				for (int i = 0; i < aa.length; i++)
					aa[i] = new Integer[] {i, aKeys[i]};
				st.sort(aa, bMode, 1);
				for (int i = 0; i < aa.length; i++)
				{
					assertEquals(sKind + " 2-D " + bMode, aExpect[i], aa[i][1]);
					// Column 0 holds each row's original index, so this proves that whole rows
					// move together with their key.
					assertEquals(aKeys[aa[i][0]], aa[i][1]);
				}
			}
		}
		Integer[] aPart = {5, 4, 3, 2, 1, 0};
		// Both bounds are inclusive: positions 1..4 become 1,2,3,4, while 5 and 0 at the ends stay
		// put.
		st.sort(aPart, true, 1, 4);
		assertArrayEquals(new Integer[] {5, 1, 2, 3, 4, 0}, aPart);
	}

	@Test
	public void bubbleSort()
	{
		check(Sort.DEF_SORTKIND_BUBBLESORT);
	}

	@Test
	public void quickSort()
	{
		check(Sort.DEF_SORTKIND_QUICKSORT);
	}
}
