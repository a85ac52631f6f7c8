package com.valvalio.uis.home.extension

/**
 * 推荐列表刷新事件监听
 */
interface OnRecommendRefreshListener {
    /**
     * 推荐列表刷新
     */
    fun onRecommendRefresh()
}
