package com.demo.libdataprovider.http.base;

import java.util.List;

/**
 * Same envelope as NetworkResultBean, for endpoints whose result is a plain JSON array:
 * {"code":0,"message":"...","result":[...]}.
 */
public class NetworkResultBean2<T> extends NetworkResultBean<List<T>> {
}
