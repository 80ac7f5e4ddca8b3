/*
 * Task that takes its POST parameters and its reply parsing from an IO_Parser, then stamps the
 * parsed entity with this task's tag.
 */
package com.garteno.wenwanstyle.http;

import com.lidroid.xutils.http.RequestParams;

public class MyNetTask extends NetTask {
    private IO_Parser parser;

    public MyNetTask(int tag, String url, BaseCallResult nri, IO_Parser parser) {
        super(tag, url, nri);
        this.parser = parser;
    }

    @Override
    public RequestParams getSendMap() {

        return parser.getSendObj();
    }

    @Override
    public BaseEntity getResult(String result) {
        BaseEntity mBaseEntity = parser.parser(result);
        // If parsing yields null, this throws before onSuccess assigns its entity, so the
        // parse-error callback runs.
        mBaseEntity.setTag(getTag());
        return mBaseEntity;
    }

}
