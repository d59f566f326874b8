/*
 * Reads and writes an object's fields by name through reflection, private and protected ones
 * included. Both accessors find the field with getDeclaredField, lift the access check, do the
 * read or write, then restore the previous accessibility flag.
 */
package com.dallanex.creditcard.android.util;

import java.lang.reflect.Field;

/**
 * 反射相关的工具类
 *
 */
public class BeanUtil {
    /**
     * 强制为指定名字的属性设置值，支持private/protected的变量；String类型的值会去除首尾空白，空值不设置
     *
     * @param object
     *            属性所在的对象
     * @param fieldName
     *            属性名
     * @param value
     *            值
     */
    public static void forceSetProperty(Object object, String fieldName,
            Object value) throws IllegalAccessException {
        Field field = getDeclaredField(object, fieldName);
        // A name not declared anywhere in the class chain is ignored without error, and the
        // field's accessibility is left untouched.
        if (null == field) {
            return;
        }
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        if (field.getType().equals(String.class)) {
            // Null or empty leaves the field unchanged; otherwise toString is trimmed, so Integer
            // 5 stores "5" and " ab " stores "ab", while "   " passes the check and stores "".
            if (null != value && !"".equals(value.toString())) {
                field.set(object, value.toString().trim());
            }
        } else {
            field.set(object, value);
        }
        field.setAccessible(accessible);
    }

    /**
     * 循环获取类对象的field对象
     *
     * @param object
     *            puppet
     * @param fieldName
     *            field name
     * @return Field
     * */
    public static Field getDeclaredField(Object object, String fieldName) {
        return getDeclaredField(object.getClass(), fieldName);
    }

    /**
     * 循环获取类对象的field对象
     *
     * @param clazz
     *            class的引用
     * @param fieldName
     *            field name
     * @return Field
     * */
    public static Field getDeclaredField(Class clazz, String fieldName) {
        // Climbs from the given class up to, but excluding, Object, so a field redeclared in a
        // subclass wins over its parent's; a class equal to Object yields null at once.
        for (Class superClazz = clazz; superClazz != Object.class; superClazz = superClazz.getSuperclass()) {
            try {
                return superClazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // Field不在当前类定义,继续向上转型
            }
        }
        return null;
    }

    /**
     * 强制获取指定名字的属性的值，支持private/protected的变量
     *
     * @param o
     *            puppet
     * @param fieldName
     *            field name
     * @return Object
     * */
    public static Object forceGetProperty(Object o, String fieldName) {
        Field field = getDeclaredField(o, fieldName);
        if (null == field) {
            return null;
        }

        boolean accessible = field.isAccessible();
        field.setAccessible(true);

        // Null means either a missing field or a field holding null; an IllegalAccessException is
        // swallowed and also yields null.
        Object result = null;
        try {
            result = field.get(o);
        } catch (IllegalAccessException e) {
        }
        field.setAccessible(accessible);
        return result;
    }
}
