/*
 * Groups the search page categories as int codes 1 to 7. Interface fields are implicitly public,
 * static and final.
 */
package com.valvalio.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 搜索页面接口类
 */
public interface EmbaSearch {
    // 资源
    int resource = 1;
    // 同学
    int schoolFellow = 2;
    // 行动
    int action = 3;
    // 互相帮助
    int help = 4;
    // 上市资本
    int capital = 5;
    // 名师高见
    int professor = 6;
    // 投融资机会
    int invitation = 7;

    /**
     * With SOURCE retention the annotation is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SearchType{ }
}
