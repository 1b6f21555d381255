/*
 * Tests of the network layer against the Backend rule. Requests go out through RetrofitManager or
 * RetrofitManager2, pass through TransformUtils.defaultSchedulers() and end in an
 * HttpResultSubscriber. Callbacks append to the shared results list, and each test waits on the
 * list's size with awaitResults before reading entries by index. Because of that, the order in
 * which entries arrive is part of what is asserted.
 */
package com.bramerix.hsp4tv.netUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramerix.baselibrary.net.Api.BaseData;
import com.bramerix.baselibrary.utils.GsonUtil;
import com.bramerix.hsp4tv.Await;
import com.bramerix.hsp4tv.Backend;
import com.bramerix.hsp4tv.bean.BindUser;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.bean.ProgramEntity;
import com.bramerix.hsp4tv.bean.User;
import com.bramerix.hsp4tv.interfaces.DataUploadService;
import com.bramerix.hsp4tv.interfaces.HttpService;
import com.bramerix.hsp4tv.utils.AppSharePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Filled by subscriber callbacks and read by the test. An index is only meaningful once
     * awaitResults has seen enough entries.
     */
    private final List<Object> results = new ArrayList<>();

    private void awaitResults(final int count) throws Exception {
        Await.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is ">=" rather than "==", so an extra callback cannot stall the wait.
                return results.size() >= count;
            }
        });
    }

    @Test
    public void requestsReachTheBackendAndAnswersComeBackOnTheMainThread() throws Exception {
        HttpService service = RetrofitManager.getInstance().createReq(HttpService.class);
        service.loginTv("02:00:00:00:00:00", "TV").compose(TransformUtils.<User>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<User>() {
                    @Override
                    public void onSuccess(BaseData<User> t) {
                        // The thread check is added before the data, so entry 0 is the boolean and
                        // entry 1 is the User.
                        results.add(Thread.currentThread() == android.os.Looper.getMainLooper().getThread());
                        results.add(t.getData());
                    }

                });
        awaitResults(2);
        assertEquals(true, results.get(0));
        assertEquals("tv1", ((User) results.get(1)).getUserId());

        // getMovieList is called for program p1, page 0, size 2. The whole BaseData is kept so
        // that getSize can be asserted as well as the two items.
        service.getMovieList("p1", 0, 2).compose(TransformUtils.<List<ContentEntity>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<ContentEntity>>() {
                    @Override
                    public void onSuccess(BaseData<List<ContentEntity>> t) {
                        results.add(t);
                    }
                });
        awaitResults(3);
        BaseData<List<ContentEntity>> page = (BaseData<List<ContentEntity>>) results.get(2);
        assertEquals(2, page.getSize());
        assertEquals("c1", page.getData().get(0).getContentId());
        assertEquals("p1", page.getData().get(1).getProgramId());
    }

    @Test
    public void aNonZeroCodeGoesToTheErrorPath() throws Exception {
        // The backend answers program "nope" with a non-zero code. HttpResultSubscriber must then
        // call onHttpError instead of onSuccess, so exactly one Throwable arrives.
        RetrofitManager.getInstance().createReq(HttpService.class).getProgramInfo("nope")
                .compose(TransformUtils.<BaseData<ProgramEntity>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<ProgramEntity>() {
                    @Override
                    public void onSuccess(BaseData<ProgramEntity> t) {
                        results.add(t);
                    }

                    @Override
                    public void onHttpError(Throwable e) {
                        results.add(e);
                    }
                });
        awaitResults(1);
        assertTrue(results.get(0) instanceof Throwable);
    }

    @Test
    public void theBindListGoesThroughTheSecondManagerAndIsStored() throws Exception {
        // The bind list comes through the second manager, whose DataUploadService interface is
        // separate from HttpService.
        DataUploadService upload = RetrofitManager2.getInstance().createReq(DataUploadService.class);
        RetrofitManager.getInstance().createReq(HttpService.class).loginTv("02:00:00:00:00:00", "TV")
                .subscribe();
        upload.getBindingList().compose(TransformUtils.<BaseData<List<BindUser>>>defaultSchedulers())
                .subscribe(new HttpResultSubscriber<List<BindUser>>() {
                    @Override
                    public void onSuccess(BaseData<List<BindUser>> t) {
                        results.add(t.getData());
                    }
                });
        awaitResults(1);
        List<BindUser> bound = (List<BindUser>) results.get(0);
        // Round trip through preferences: the fetched list is saved as JSON and must read back
        // equal, with u1 as the first user.
        AppSharePreferences.saveBindUserList(GsonUtil.toJson(bound));
        List<BindUser> stored = AppSharePreferences.getBindUserList();
        assertEquals(bound, stored);
        assertEquals("u1", stored.get(0).getData().getUserId());
        // Saving the bind list leaves the current user unset.
        assertNull(AppSharePreferences.getUesr());
    }
}
