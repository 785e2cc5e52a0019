/*
 * Builds a signed parameter map for requests. Values are turned into strings. The keys, plus a "t"
 * entry holding the second argument, are sorted and joined as a query string. That string, with a
 * fixed sign key appended, is passed to CryptSHA1.sha1Hash to get the "sign" value.
 * builderFormData is the entry point, and the public genEncrySign can also sign any map directly.
 */
package com.app.jnga.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * =========================================================
 * 最简单的加密  签名操作
 * =========================================================
 */
public class Encryption {
    public static final String KEY = "YOUR_SIGN_KEY";

    public HashMap<String, String> builderFormData(Map<String, Object> map, String canshu) {
        HashMap<String, String> map2 = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> element : map.entrySet()) {
                map2.put(element.getKey(), element.getValue() == null ? "" : element.getValue().toString());
            }
        }
        // The sign is computed from a copy taken before "sign" is put, so the sign never covers
        // itself; a null input map yields a sign over the "t" entry alone.
        map2.put("sign", genEncrySign(new HashMap<String, Object>(map2), canshu));
        return map2;
    }

    /**
     * 返回sign 加密参数
     *
     * @param map    上传的内容
     * @param canshu 参数，即http的url
     * @return sign
     */
    public String genEncrySign(Map<String, Object> map, String canshu) {
        return genEncrySign(genSignUrl(map, canshu));
    }

    /**
     * 按key排序后拼接参数
     *
     * @param map
     * @param canshu
     * @return 拼接后的参数串
     */
    private String genSignUrl(Map<String, Object> map, String canshu) {
        boolean flag = true;
        Map<String, Object> tmpMap = sortMapByKey(map, canshu);
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = tmpMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (flag) {
                flag = false;
                sb.append("?" + key + "=").append(tmpMap.get(key));
                continue;
            }
            sb.append("&" + key + "=").append(tmpMap.get(key));
        }
        // For {b=2, a=1} and "x", the sorted map gives "?a=1&b=2&t=x", and substring drops the
        // leading "?" to leave "a=1&b=2&t=x"; because "t" is always added, the builder is never
        // empty here.
        return sb.substring(1);
    }

    // 给map里边添加参数
    public static Map<String, Object> sortMapByKey(Map<String, Object> basicMap, String canshu) {
        Map<String, Object> tempMap = basicMap == null ? new TreeMap<String, Object>()
                : new TreeMap<String, Object>(basicMap);
        // Any "t" key already in the input is overwritten by the second argument.
        tempMap.put("t", canshu);
        return tempMap;
    }

    /**
     * 返回最终的sign
     *
     * @param url
     * @return sign
     */
    private String genEncrySign(String url) {
        return CryptSHA1.sha1Hash(url + "&signKey=" + KEY);
    }
}
