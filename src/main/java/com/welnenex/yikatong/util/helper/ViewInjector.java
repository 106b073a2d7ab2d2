package com.welnenex.yikatong.util.helper;

import android.view.View;

import com.welnenex.yikatong.view.chartview.ViewId;

import java.lang.reflect.Field;

/** Fills a holder's @ViewId fields with the views of a row; a view the row lacks leaves null. */
public class ViewInjector {

    public static void inject(Object holder, Class<?> holderClass, View root) {
        for (Field field : holderClass.getDeclaredFields()) {
            ViewId id = field.getAnnotation(ViewId.class);
            if (id != null) {
                field.setAccessible(true);
                try {
                    field.set(holder, root.findViewById(id.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
