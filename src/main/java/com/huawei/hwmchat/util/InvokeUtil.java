package com.huawei.hwmchat.util;

import android.widget.ListView;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

public final class InvokeUtil {

    /**
     * tagName
     */
    private static final String TAG = InvokeUtil.class.getSimpleName();


    /**
     * Scroll the list by calling its trackMotionScroll method through java reflect
     *
     * @param listView The listview of chat list
     * @param values   The value
     * @see #doPrivileged
     */
    public static void scrollListBy(ListView listView, int values) {
        /**
         * If listView is null, an exception is thrown
         */
        if (listView == null){
            throw new IllegalArgumentException("ListView is null");
        }
        invokeMethod(listView, "trackMotionScroll", new Object[]{-values, -values},
                new Class[]{int.class, int.class});
    }

    /**
     * Java reflect get field value
     *
     * @param obj object holding the field
     * @param fieldNm name of the field
     * @return field value, or null if not found or not readable
     */
    public static Object getField(Object obj, String fieldNm) {
        if (obj == null) {
            return null;
        }
        Class cl = obj.getClass();
        Field field = null;
        do {
            try {
                field = cl.getDeclaredField(fieldNm);
            } catch (NoSuchFieldException e) {
                cl = cl.getSuperclass();
            }
        }
        while (field == null && cl != Object.class);

        if (field == null) {
            return null;
        }
        doPrivileged(field);
        Object retObj = null;
        try {
            retObj = field.get(obj);
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, " IllegalAccessException error " + e.toString());
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, " IllegalArgumentException error " + e.toString());
        }
        return retObj;
    }

    /**
     * Java reflect invoke method
     *
     * @param obj object to invoke the method on
     * @param methodNm name of the method
     * @param params arguments
     * @param paramTypes parameter types
     * @return result of the call, or null if not found or failed
     */
    public static Object invokeMethod(final Object obj, final String methodNm, final Object[] params,
                                      final Class[] paramTypes) {
        if (obj == null) {
            return null;
        }
        Class cl = obj.getClass();
        Method method = null;
        do {
            try {
                method = cl.getDeclaredMethod(methodNm, paramTypes);
            } catch (NoSuchMethodException e) {
                cl = cl.getSuperclass();
            }
        }
        while (method == null && cl != Object.class);

        if (method == null) {
            return null;
        }

        Object retObj = null;
        doPrivileged(method);
        try {
            retObj = method.invoke(obj, params);
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, " IllegalAccessException error " + e.toString());
        } catch (InvocationTargetException e) {
            HCLog.e(TAG, " InvocationTargetException error " + e.toString());
        }
        return retObj;
    }

    /**
     * Sets the accessible flag on the given object to {@code true},
     * doing so in a privileged action.
     *
     * @param ao object to set accessible flag
     */
    private static void doPrivileged(final AccessibleObject ao) {
        AccessController.doPrivileged(new PrivilegedAction() {
            @Override
            public Object run() {
                ao.setAccessible(true);
                return null;
            }
        });
    }
}
