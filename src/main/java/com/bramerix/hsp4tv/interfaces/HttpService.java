/*
 * Retrofit endpoints, each returning an RxJava Observable of BaseData. They fetch recommendations,
 * global config, category, topic, programme, user and history content, record viewing history and
 * log the TV in. List endpoints take page and size query parameters. Several differently named
 * methods share one server path and parameter set, so they fetch the same data.
 */
package com.bramerix.hsp4tv.interfaces;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.hsp4tv.bean.ConfigData;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.ProgramEntity;
import com.bramerix.hsp4tv.bean.RecomendVideo;
import com.bramerix.hsp4tv.bean.ShortContentEntity;
import com.bramerix.hsp4tv.bean.TrackDto;
import com.bramerix.hsp4tv.bean.User;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations and resolves each path against its
 * configured base URL; no request is sent until the returned Observable is subscribed.
 */
public interface HttpService {


    //此接口只能首页推荐
    @GET("omhsp/getRecommendItemList")
    Observable<BaseData<RecomendVideo>> getRecomendDVideoList(@Query("tag") String tag,
                                             @Query("type")int type);

    //详情页推荐
    @GET("omhsp/getRecommendItemList")
    Observable<BaseData<ShortContentEntity>> getRecomendItemList(@Query("tag") String tag,
                                                      @Query("type")int type);

    //获取配置 全局
    @GET("omhsp/getConfig")
    Observable<BaseData<ConfigData>> getConfig();

    /**
     * Hot play list, one page of size items per call.
     */
    @GET("omhsp/getHotPlayList")
    Observable<BaseData<List<ContentEntity>>> getHotPlayList(@Query("page") int page,@Query("size") int size);

    //TVQ/TV端获取首页内容 （推荐内容）
    @GET("omhsp/getRecommendCategoryList")
    Observable<BaseData<List<ContentEntity>>> getRecommandCategoryList(@Query("page") int page,@Query("size") int size);

    //栏目内容
    @GET("omhsp/getCategoryContentList")
    Observable<BaseData<List<ContentEntity>>> getCategoryContentList(@Query("categoryId") String categoryId,
                                                                     @Query("page") int page,
                                                                     @Query("size") int size);

    //TVQ/TV端获取首页内容 （已订阅）
    @GET("omhsp/getFollowerContentList")
    Observable<BaseData<List<ContentEntity>>> getIndexFollow(@Query("page") int page,@Query("size") int size);

    //详情页请求
    @GET("omhsp/getContentDetail")
    Observable<BaseData<ContentEntity>> getContentDetail(@Query("contentId") String contentId);

    /**
     * Same path and parameters as getIndexFollow, so both return the same followed-content page.
     */
    @GET("omhsp/getFollowerContentList")
    Observable<BaseData<List<ContentEntity>>> getAttentionContentList(@Query("page") int page,@Query("size") int size);

    /**
     * Favourites of user uId, paged; the path string is sent exactly as written and must match the
     * server's spelling.
     */
    @GET("omhsp/getFavariteList")
    Observable<BaseData<List<ContentEntity>>> getFavouriteList(@Query("uId") String uId,@Query("page") int page,@Query("size") int size);

    /**
     * Viewing history narrowed by both user id and TV id.
     */
    @GET("omhsp/getUserHistoryList")
    Observable<BaseData<List<ContentEntity>>> getUserHistoryList(@Query("uId") String uId,
                                                                 @Query("tvId") String tvId,
                                                                 @Query("page") int page,
                                                                 @Query("size") int size);

    /**
     * Although this is a POST, every value travels as a query parameter, not in a request body;
     * viewTime, currentTime and videoTime are plain ints passed through unchanged.
     */
    @POST("omhsp/addUserHistory")
    Observable<BaseData> addUserHistory(@Query("uId") String uId,@Query("contentId") String contentId,
                                        @Query("viewTime") int viewTime, @Query("currentTime") int currentTime,
                                        @Query("videoTime") int videoTime);

    /**
     * Contents of topic topicId, paged.
     */
    @GET("omhsp/getTopicContentList")
    Observable<BaseData<List<ContentEntity>>> getTopicList(@Query("topicId") String topicId,
                                                           @Query("page") int page,
                                                           @Query("size") int size);

    /**
     * Contents of program programId; getRecommandList below calls the same path with the same
     * parameters.
     */
    @GET("omhsp/getProgramContentList")
    Observable<BaseData<List<ContentEntity>>> getMovieList(@Query("programId") String programId,
                                                          @Query("page") int page,
                                                          @Query("size") int size);


    /**
     * Returns a single ProgramEntity, not a list.
     */
    @GET("omhsp/getProgramDetail")
    Observable<BaseData<ProgramEntity>> getProgramInfo(@Query("programId") String programId);

    @GET("omhsp/getProgramContentList")
    Observable<BaseData<List<ContentEntity>>> getRecommandList(@Query("programId") String programId,
                                                            @Query("page") int page,
                                                            @Query("size") int size);


    /**
     * Track list for uId; userType is forwarded as given.
     */
    @GET("omhsp/getUserTrackList")
    Observable<BaseData<List<TrackDto>>> getHomeUserTrackList(@Query("uId") String uId,
                                                            @Query("userType") int userType,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

    /**
     * getUserContentListApi below declares the same path and signature, so the two are
     * interchangeable.
     */
    @GET("omhsp/getUserContentList")
    Observable<BaseData<List<ContentEntity>>> getUserContentList(@Query("uId") String uId,
                                         @Query("userType") int userType,
                                         @Query("page") int page,
                                         @Query("size") int size);

    @GET("omhsp/getUserContentList")
    Observable<BaseData<List<ContentEntity>>> getUserContentListApi(@Query("uId") String uId,
                                                                    @Query("userType") int userType,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size);
    /**
     * POSTs the TV id and model name as query parameters and gets a User back inside BaseData.
     */
    @POST("omhsp/loginTV")
    Observable<BaseData<User>> loginTv(@Query("tId") String tId, @Query("modelName") String modelName);


    /**
     * 第三方视频联想
     */
    @GET("omhsp/getRecommendList")
    Observable<BaseData<List<ContentEntity>>> getVideoRecomend(@Query("keywords") String keywords,
                                                           @Query("source") int source,
                                                                            @Query("page") int page,
                                                                            @Query("size") int size);
}
