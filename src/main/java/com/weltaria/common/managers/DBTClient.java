/*
 * Resolves interface implementations by class name and caches one instance per interface.
 * getManager tries the cached instance first, then the name set by registerManager, then a
 * same-package fallback named after the interface plus "Test". Registering a different name clears
 * the cached instance. All access goes through the class lock.
 */
package com.weltaria.common.managers;

import com.weltaria.common.UserApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理器注册与获取: 接口按类名注册实现类；实现类不在类路径中时，
 * 使用同包下的 "接口名+Test" 测试实现(只输出日志)。取得的实例会缓存。
 */
public class DBTClient {
    private static final String TAG = "DBT-DBTClient";

    private static final Map<Class<?>, String> managerNames = new HashMap<Class<?>, String>();
    private static final Map<Class<?>, Object> managers = new HashMap<Class<?>, Object>();

    /**
     * 注册接口的实现类名
     */
    public static synchronized void registerManager(Class<?> managerInterface, String className) {
        String old = managerNames.put(managerInterface, className);
        // 实现类名变了，下次获取时重新创建
        if (old != null && !old.equals(className)) {
            managers.remove(managerInterface);
        }
    }

    /**
     * 获取接口的实现实例
     */
    public static synchronized <T> T getManager(Class<T> managerInterface) {
        Object manager = managers.get(managerInterface);
        if (manager == null) {
            // A lookup that finds nothing is not cached, so each later call tries both names
            // again.
            manager = newManager(managerInterface, managerNames.get(managerInterface));
            if (manager == null) {
                // For example, FacebookLoginManager maps to
                // com.weltaria.common.managers.FacebookLoginManagerTest.
                String testName = DBTClient.class.getPackage().getName() + "." + managerInterface.getSimpleName() + "Test";
                manager = newManager(managerInterface, testName);
            }
            if (manager == null) {
                UserApp.LogE(TAG, "没有找到" + managerInterface.getName() + "的实现");
                return null;
            }
            managers.put(managerInterface, manager);
        }
        // The cast cannot fail, because only newManager fills the cache and it accepts only
        // classes assignable to the interface.
        return managerInterface.cast(manager);
    }

    private static Object newManager(Class<?> managerInterface, String className) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (managerInterface.isAssignableFrom(clazz)) {
                UserApp.LogD(TAG, managerInterface.getSimpleName() + "使用实现:" + className);
                // The class needs an accessible no-argument constructor; otherwise the exception
                // is logged and null is returned.
                return clazz.getDeclaredConstructor().newInstance();
            }
            UserApp.LogE(TAG, className + "没有实现" + managerInterface.getName());
        } catch (ClassNotFoundException e) {
            UserApp.LogD(TAG, "没有导入" + className);
        } catch (Exception e) {
            UserApp.LogE(TAG, "创建" + className + "失败:" + e);
        }
        return null;
    }
}
