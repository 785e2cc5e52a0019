/*
 * Checks the app's HTTP layer against the test server, with each call ending only when its
 * callback reports finished. One test sends a good GET, a server-refused POST, an unknown path and
 * a dead port, and checks which of onSuccess and onError each reaches and what code, message and
 * toast follow. A second sends a form post and a multipart upload with and without a file, then
 * reads the server's store and downloads the saved picture to compare bytes. A third signs an
 * /api/ query with Encryption, then alters a value after signing to see the server refuse it.
 */
package com.app.jnga.frame;

import com.app.jnga.UiTest;
import com.app.jnga.http.entity.HttpBaseReply;
import com.app.jnga.http.entity.HttpBaseReplyBean;
import com.app.jnga.http.entity.Version;
import com.app.jnga.utils.Encryption;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZFileResponse;
import com.pelvolin.frame.http.response.ZResponse;

import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ZResponse's success/error rules, ZHttp's requests as the server reads them, the /api/ sign. */
public class FrameHttpTest extends UiTest {
    /**
     * Base URL of the app-service endpoints on the test server; each call appends a service path.
     */
    private static final String APP = "http://203.0.113.10:8081/jnga/appService/";

    /** Records what ZResponse delivers; the default onError (a toast) still runs. */
    static class Got<T> extends ZResponse<T> {
        T bean;
        Integer code;
        String error;
        boolean finished;

        Got(Class<T> cls) {
            super(cls, null, null);
        }

        @Override
        public void onSuccess(Response response, T resObj) {
            bean = resObj;
        }

        @Override
        public void onError(int code, String error) {
            // Calling super keeps the default error toast, which the refused-post check reads back
            // through toast().
            super.onError(code, error);
            this.code = code;
            this.error = error;
        }

        @Override
        public void onFinished() {
            // The flag is set once the call has ended whichever way, so await() also returns after
            // errors and the fields can be asserted.
            finished = true;
        }

        Got<T> await() {
            waitFor(() -> finished);
            return this;
        }
    }

    public static class Yzm extends HttpBaseReplyBean {
        public String verify_code;
    }

    public static class NameNum extends HttpBaseReply {
        public String data;
    }

    @Test
    public void goodRepliesReachOnSuccessAndFailuresOnErrorWithAMessage() throws Exception {
        Got<Version> version = new Got<>(Version.class);
        ZHttp.get(APP + "app/sysupdateconfig/appsysupdateConfig/getSysupdateConfig", null, version);
        assertNull(version.await().error);
        assertTrue(version.bean.data.url.endsWith("/jnga/appDownload/jnga.apk"));

        Map<String, Object> badPhone = new HashMap<>();
        badPhone.put("phone", null);
        Got<Yzm> refused = new Got<>(Yzm.class);
        // The phone key is present but null; the server refuses it, and the refusal arrives at
        // onError with code 0 and the server's message, not at onSuccess.
        ZHttp.post(APP + "validate/registe/validateCode/getYzm", badPhone, refused);
        assertEquals("请输入正确的手机号", refused.await().error);
        assertEquals(0, (int) refused.code);
        assertNull(refused.bean);
        assertEquals("请输入正确的手机号", toast());

        Got<Version> missing = new Got<>(Version.class);
        ZHttp.get(APP + "no/such/service", null, missing);
        assertEquals(404, (int) missing.await().code);
        assertNotNull(missing.error);

        int deadPort;
        // Binding port 0 gets a free port from the OS; closing the socket at the end of the try
        // leaves nothing listening there, so the POST fails to connect and reports code -1.
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        Got<Version> down = new Got<>(Version.class);
        ZHttp.post("http://127.0.0.1:" + deadPort + "/jnga/appService/x", new HashMap<String, String>(), down);
        assertEquals(-1, (int) down.await().code);
        assertNotNull(down.error);
        assertNull(down.bean);
    }

    @Test
    public void formPostAndMultipartUploadArriveAsTheServerReadsThem() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13900000301");
        Got<Yzm> yzm = new Got<>(Yzm.class);
        ZHttp.post(APP + "validate/registe/validateCode/getYzm", form, yzm);
        String code = yzm.await().bean.verify_code;
        // The code in the reply must equal the one the server stored for that phone, which shows
        // the form field reached the server.
        assertEquals(server.store().smsCode("13900000301"), code);

        File pic = File.createTempFile("feedback", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(pic.toPath(), bytes);
        List<Map<String, Object>> feedbacks = server.store().table("feedbacks");
        // The new feedback row is appended, so its index is the table size taken before the
        // upload.
        int before = feedbacks.size();
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", "13900000302");
        fields.put("content", "路灯不亮 with photo");
        Map<String, File> files = new HashMap<>();
        files.put("picfile", pic);
        Got<HttpBaseReplyBean> withFile = new Got<>(HttpBaseReplyBean.class);
        ZHttp.uploadFile(APP + "feedback/answer/feedback/apiSave", fields, files, withFile);
        assertEquals("提交成功", withFile.await().bean.message);
        Map<String, Object> row = feedbacks.get(before);
        assertEquals("13900000302", row.get("phone"));
        assertEquals("路灯不亮 with photo", row.get("content"));

        File copy = new File(pic.getPath() + ".copy");
        boolean[] saved = {false};
        // The stored row's pic value is a URL; downloading it into a sibling file and comparing
        // bytes proves the multipart part arrived unchanged.
        ZHttp.downLoadFile((String) row.get("pic"), new ZFileResponse(copy.getPath()) {
            @Override
            public void onSuccess(Response response, File resObj) {
                saved[0] = true;
            }

            @Override
            public void onError(int code, Call call, Exception e) {
                // Any download error fails the test at once instead of leaving waitFor to time
                // out.
                throw new AssertionError(e);
            }
        });
        waitFor(() -> saved[0]);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        fields.put("content", "没有图片");
        Got<HttpBaseReplyBean> noFile = new Got<>(HttpBaseReplyBean.class);
        // With an empty file map the upload still succeeds, and the server stores an empty string
        // for pic.
        ZHttp.uploadFile(APP + "feedback/answer/feedback/apiSave", fields, new HashMap<>(), noFile);
        assertEquals("提交成功", noFile.await().bean.message);
        assertEquals("没有图片", feedbacks.get(before + 1).get("content"));
        assertEquals("", feedbacks.get(before + 1).get("pic"));
    }

    @Test
    public void signedApiRequestIsAcceptedAndATamperedOneRefused() {
        Map<String, Object> query = new HashMap<>();
        query.put("id", "王磊");
        // The signature is built over this query and the service path, so it only matches those
        // values.
        HashMap<String, String> signed = new Encryption().builderFormData(query, "convenience/namenum");
        Got<NameNum> ok = new Got<>(NameNum.class);
        ZHttp.get("http://203.0.113.2/api/convenience/namenum", signed, ok);
        assertNull(ok.await().error);
        assertEquals("4", ok.bean.data);

        // Changing a value after signing leaves the old signature in place; the server answers
        // code 1001 with its signature-error message.
        signed.put("id", "李强");
        Got<NameNum> tampered = new Got<>(NameNum.class);
        ZHttp.get("http://203.0.113.2/api/convenience/namenum", signed, tampered);
        assertEquals(1001, (int) tampered.await().code);
        assertEquals("签名错误", tampered.error);
        assertNull(tampered.bean);
    }
}
