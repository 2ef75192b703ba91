/*
 * Queues each accepted hook event, with the current thread id and date, onto BossAnalyzeThread's
 * queue.
 */
package com.newland.base.hook;

import com.newland.base.util.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 功能描述:服务调用后埋点信息封装对象到队列;
 */
public class BossAnalyzeHook extends AbstractHook {
    // 队列中对应记录的处理事件封装
    public static int DEF_OBJECT_OBJ = 0;

    // 队列中对应记录的处理线程ID
    public static int DEF_OBJECT_THREAD_ID = 1;

    // 队列中对应记录的处理时间
    public static int DEF_OBJECT_THREAD_DATE = 2;

    // ===============================================//
    // 对该钩子处理事件进行封装放入队列
    // ===============================================//
    @Override
    public void doAnalyze(Object obj) {
        List list = new ArrayList(2);
        // Indexed add needs each index to equal the current size, so the three index constants
        // must stay 0, 1, 2 in this order or add throws, which doSomething logs.
        list.add(DEF_OBJECT_OBJ, obj);
        list.add(DEF_OBJECT_THREAD_ID, String.valueOf(Thread.currentThread()
                .getId()));
        list.add(DEF_OBJECT_THREAD_DATE, DateTime.getDate());

        BossAnalyzeThread.vtQueue.add(list);
    }

}
