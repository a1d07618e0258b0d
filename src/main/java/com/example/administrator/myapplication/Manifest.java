/*
 * Nested class holds one custom permission name string for the push service.
 */
package com.example.administrator.myapplication;

public final class Manifest {
    public static final class permission {
        public static final String projectManage="getui.permission.GetuiService.com.example.administrator.projectManage";
    }
}
