package com.demo.libdataprovider.http.base;

import java.util.List;

/**
 * Envelope of the paged lists whose page sits directly in result:
 * {"code":0,"message":"...","result":{"current_page":1,"last_page":3,"per_page":20,"total":45,
 * "data":[...]}}. Some endpoints add fields beside the page: total_comment (comment lists) and
 * the id lists likes, collects and follows (thread and follow lists), which the screens use to
 * mark the rows the signed-in user has liked, collected or followed.
 */
public class NetworkResultListBean2<T> extends NetworkResultBean<NetworkResultListBean2.ResultBean<T>> {

    /**
     * The page (as NetworkResultListBean.ListsBean) with the fields some endpoints add beside it.
     */
    public static class ResultBean<T> extends NetworkResultListBean.ListsBean<T> {

        /**
         * total_comment stays 0 on endpoints that don't send it.
         */
        private int total_comment;
        /**
         * likes, collects and follows hold ids and are null when absent. A row is marked when its
         * id is in the list.
         */
        private List<Integer> likes;
        private List<Integer> collects;
        private List<Integer> follows;

        public int getTotal_comment() {
            return total_comment;
        }

        public void setTotal_comment(int total_comment) {
            this.total_comment = total_comment;
        }

        public List<Integer> getLikes() {
            return likes;
        }

        public void setLikes(List<Integer> likes) {
            this.likes = likes;
        }

        public List<Integer> getCollects() {
            return collects;
        }

        public void setCollects(List<Integer> collects) {
            this.collects = collects;
        }

        public List<Integer> getFollows() {
            return follows;
        }

        public void setFollows(List<Integer> follows) {
            this.follows = follows;
        }
    }
}
