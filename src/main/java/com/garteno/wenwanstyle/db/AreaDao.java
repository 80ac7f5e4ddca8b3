/*
 * Loads the bundled area list once and answers child lookups by parent id. getInstance hands out
 * one shared instance; the first getChildByPidt call parses the whole asset and keeps it, and
 * every later call only filters that list.
 */
package com.garteno.wenwanstyle.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据，随应用带在 assets/area.json 里，第一次用时读入
 */
public class AreaDao {
    private static AreaDao instance;
    private List<AreaModel> all;

    private AreaDao() {
    }

    public static synchronized AreaDao getInstance() {
        if (instance == null) {
            instance = new AreaDao();
        }
        return instance;
    }

    /** 某一级下面的全部项；省的上一级 id 为 "1" */
    public List<AreaModel> getCityList(String pid, Context context) {
        return getChildByPidt(pid, context);
    }

    public synchronized List<AreaModel> getChildByPidt(String pid, Context context) {
        // Loading happens under the method's lock, so concurrent first calls parse the asset only
        // once.
        if (all == null) {
            all = load(context);
        }
        List<AreaModel> list = new ArrayList<AreaModel>();
        for (AreaModel model : all) {
            // pid is an int compared as text: "1" matches pid 1, but " 1" or "01" match nothing.
            if (String.valueOf(model.getPid()).equals(pid)) {
                list.add(model);
            }
        }
        // Each call returns a new list, which is empty when no item has that parent.
        return list;
    }

    private List<AreaModel> load(Context context) {
        try {
            InputStream in = context.getAssets().open("area.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream; the loop stops on any value not above zero.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            // Decoding happens only after the whole file is read, so a multibyte UTF-8 character
            // split across buffers stays whole.
            return JSON.parseArray(out.toString("UTF-8"), AreaModel.class);
        } catch (IOException e) {
            throw new IllegalStateException("读取省市区数据失败", e);
        }
    }
}
