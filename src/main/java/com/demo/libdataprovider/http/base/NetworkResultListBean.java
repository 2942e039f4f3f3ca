package com.demo.libdataprovider.http.base;

import java.util.List;

/**
 * Envelope of the paged lists that nest the page one level down, under result.lists:
 * {"code":0,"message":"...","result":{"lists":{"current_page":1,"last_page":3,"per_page":20,
 * "total":45,"data":[...]}}}.
 */
public class NetworkResultListBean<T> extends NetworkResultBean<NetworkResultListBean.ResultBean<T>> {

    public static class ResultBean<T> {

        /**
         * lists is null when the server leaves it out, so check it before reading the page.
         */
        private ListsBean<T> lists;

        public ListsBean<T> getLists() {
            return lists;
        }

        public void setLists(ListsBean<T> lists) {
            this.lists = lists;
        }
    }

    /**
     * One page of rows with the paging numbers it came with.
     */
    public static class ListsBean<T> {

        /**
         * Plain ints, so a missing field reads as 0. total counts rows over all pages: 45 rows at
         * per_page 20 gives last_page 3.
         */
        private int current_page;
        private int last_page;
        private int per_page;
        private int total;
        /**
         * data is null when the server omits it; addLoadMoreData treats null like an empty page.
         */
        private List<T> data;

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        /**
         * Not sent by the server: a later page exists while current_page is below last_page.
         * Example: current_page 1 of last_page 3 is true; 3 of 3, or a missing last_page (0), is
         * false.
         */
        public boolean isHasNext() {
            return current_page < last_page;
        }
    }
}
