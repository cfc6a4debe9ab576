/*
 * Declares the chapter endpoints as suspend functions that return BaseResult directly. All of them
 * are POST requests relative to the "/v5/api/" base.
 */
package com.caltanix.caltanix.api

import android.util.ArrayMap

import ylts.listen.host.com.base.base.BaseResult
import com.caltanix.caltanix.bean.ChapterListResult
import com.caltanix.caltanix.db.vo.DBBookChapter

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The two list calls send their maps as JSON bodies. The three single-chapter calls send string
 * maps as query parameters on a POST with no body.
 */
interface ApiService {

    /**
     * 获取章节
     */
    @POST("getInitChapterList")
    suspend fun getInitChapterList(@Body params: ArrayMap<String, Int>
    ): BaseResult<ChapterListResult>


    /**
     * 翻页
     */
    @POST("getPageChapterList")
    suspend fun getPageChapterList(@Body params: ArrayMap<String, Any>
    ): BaseResult<ChapterListResult>

    /**
     * 获取当前章节
     */
    @POST("getCurrentChapter")
    suspend fun getCurrentChapter(@QueryMap params: ArrayMap<String, String>
    ): BaseResult<DBBookChapter>

    /**
     * 下一章节
     */
    @POST("getNextChapter")
    suspend fun getNextChapter(@QueryMap params: ArrayMap<String, String>
    ): BaseResult<DBBookChapter>

    /**
     * 上一章节
     */
    @POST("getPreviousChapter")
    suspend fun getPreviousChapter(@QueryMap params: ArrayMap<String, String>
    ): BaseResult<DBBookChapter>

}
