package com.demo.libdataprovider.http.base;

import java.util.List;

/**
 * Envelope of the paged lists whose page sits directly in result:
 * {"code":0,"message":"...","result":{"current_page":1,"last_page":3,"per_page":20,"total":45,
 * "data":[...]}}. Some endpoints add fields beside the page: total_comment (comment lists) and
 * the id lists likes, collects and follows (thread and follow lists), which the screens use to
 * mark the rows the signed-in user has liked, collected or followed.
 */
public class NetworkResultListBean2<T> {

    private int code;
    private String message;
    private ResultBean<T> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean<T> getResult() {
        return result;
    }

    public void setResult(ResultBean<T> result) {
        this.result = result;
    }

    public static class ResultBean<T> {

        private int current_page;
        private int last_page;
        private int per_page;
        private int total;
        private int total_comment;
        private List<T> data;
        private List<Integer> likes;
        private List<Integer> collects;
        private List<Integer> follows;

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

        public int getTotal_comment() {
            return total_comment;
        }

        public void setTotal_comment(int total_comment) {
            this.total_comment = total_comment;
        }

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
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
