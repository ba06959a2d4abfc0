/*
 * Retrofit service for the novel backend. Each method maps one HTTP endpoint to a g_2 of the
 * parsed result: reads use GET with path or query values, and writes POST form fields.
 */
package app.net.api;

import app.base.zip.ZipEntries;
import app.base.zip.ZipEntry;

import com.lanlatra.basic.bean.BaseListBean;
import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.novel.modules.reader.bean.CorrectTag;
import com.lanlatra.novel.modules.reader.bean.Font;
import com.lanlatra.novel.sharebean.ChaptersResult;
import com.lanlatra.novel.sharebean.NovelDetail;
import com.lanlatra.novel.sharebean.SimpleNovelBean;

import g.a.s.b.g_2;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NovelApi {

    /**
     * Each ZipEntry names a file inside the downloaded zip and the type it is parsed into.
     * chapter.json sets baseResult to false, unlike detail.json, and the parsed entries come back
     * together as an Object array.
     */
    @ZipEntries({
            @ZipEntry(path = "detail.json", type = NovelDetail.class),
            @ZipEntry(baseResult = false, path = "chapter.json", type = ChaptersResult.class)
    })
    @Headers("Content-Type: application/zip")
    @GET("cartoon/zip/{sub_path}/{zipname}.zip")
    g_2<Object[]> downloadCartoonZip(@Path("sub_path") long sub_path, @Path("zipname") long zipname);

    /**
     * The category id is placed in the path, so each category maps to its own JSON file.
     */
    @GET("cartoon/relationread/{categoryId}.json")
    g_2<BaseResponse<List<SimpleNovelBean>>> getRelatedNovels(@Path("categoryId") long categoryId);

    /**
     * Retrofit sends channelId as the query parameter named class.
     */
    @GET("typelist")
    g_2<BaseResponse<BaseListBean<CorrectTag>>> getCorrectTags(@Query("class") int channelId);

    @GET
    g_2<String> fetchUrl(@Url String url);

    /**
     * Form-encoded POST; the bookId argument goes out under the field name cartoonId.
     */
    @FormUrlEncoded
    @POST("view")
    g_2<BaseResponse<Void>> recordView(@Field("device") String device, @Field("cartoonId") long bookId);

    /**
     * The boxed Long ids may be null, and Retrofit leaves a null field out of the form.
     */
    @FormUrlEncoded
    @POST("addchaptercorrect")
    g_2<BaseResponse<Void>> submitChapterCorrect(@Field("memberId") int memberId,
                                                  @Field("mobile") String mobile,
                                                  @Field("type") int type,
                                                  @Field("device") String device,
                                                  @Field("cartoonId") Long cartoonId,
                                                  @Field("cartoonName") String cartoonName,
                                                  @Field("deviceModel") String deviceModel,
                                                  @Field("sysVersion") String sysVersion,
                                                  @Field("appVersion") String appVersion,
                                                  @Field("chapterId") Long chapterId,
                                                  @Field("chapterName") String chapterName,
                                                  @Field("content") String content);

    @GET("font")
    g_2<BaseResponse<List<Font.OnlineFont>>> getOnlineFonts();
}
