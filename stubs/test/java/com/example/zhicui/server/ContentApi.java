/*
 * Part of the stand-in for the app's server (see StandInServer): the operator's content from the
 * seed (config, articles, ads), the h5 pages and images it links, and visit counting.
 * Articles and the h5 pages are open without a token: the login screen's agreement links show them.
 */
package com.example.zhicui.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class ContentApi {

    private ContentApi() {
    }

    static void register(Router r) {
        r.get("market/v1/ad/advertisements", ContentApi::advertisement);
        r.get("shop/v1/config/getConfig", ContentApi::config);
        r.publicGet("shop/v1/article/detail", ContentApi::article);
        r.get("shop/v1/article/lists", ContentApi::articles);
        r.publicGet("h5/*", ContentApi::h5Page);
        r.publicGet("img/*", ContentApi::image);
        r.post("market/v1/visit/userVisitUv", ContentApi::visit);
    }

    /** The AdvertisementsBean the My tab shows: the shown ad with the lowest sort (then id). */
    static Object advertisement(Call c, State s) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject ad : s.ads) {
            if (State.id(ad, "is_show") == 1) {
                JsonObject out = ad.deepCopy();
                out.addProperty("is_show_text", "显示");
                shown.add(out);
            }
        }
        shown.sort(Comparator.comparingInt((JsonObject a) -> State.id(a, "sort"))
                .thenComparingInt(a -> State.id(a)));
        return shown.isEmpty() ? null : shown.get(0);
    }

    /**
     * field = home_page (read as a JsonElement: menu.img1..img4), app_version
     * (ConfigGetConfigAppVersion), consignmentAddrs (ConfigGetConfigAddressBean), supplyChainManaged
     * (ConfigGetConfigSupplyChain).
     */
    static Object config(Call c, State s) {
        String field = c.required("field", "缺少field");
        JsonElement value = s.config.get(field);
        if (value == null) {
            throw Router.ApiError.notFound("配置不存在: " + field);
        }
        return value;
    }

    /** id: an ArticlesBean. */
    static Object article(Call c, State s) {
        JsonObject a = article(s, c.required("id", "缺少id"));
        if (a == null) {
            throw Router.ApiError.notFound("文章不存在");
        }
        return a;
    }

    /**
     * cat_id (a category), title (contains): paged ArticlesBean in NetworkResultListBean's
     * {lists: page}, by id. Besides seed.json's articles, the My sections' pages (member
     * constitution, help questions, about) come from seed-articles_my.json.
     */
    static Object articles(Call c, State s) {
        String cat = c.param("cat_id", "");
        String title = c.param("title", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : allArticles(s)) {
            if ((cat.isEmpty() || cat.equals(State.str(a, "cat_id"))) && State.str(a, "title").contains(title)) {
                rows.add(a);
            }
        }
        rows.sort(Comparator.comparingInt(State::id));
        JsonObject out = new JsonObject();
        out.add("lists", c.page(rows, 20));
        return out;
    }

    private static List<JsonObject> allArticles(State s) {
        List<JsonObject> all = new ArrayList<>(s.articles);
        all.addAll(s.table("articles_my"));
        return all;
    }

    /** h5/agreement.html, h5/policy.html, h5/deal.html: the article the seed's h5_pages names. */
    static Object h5Page(Call c, State s) {
        String name = c.path.substring("h5/".length()).replaceFirst("\\.html$", "");
        JsonElement articleId = s.h5Pages.get(name);
        JsonObject a = articleId == null ? null : article(s, articleId.getAsString());
        if (a == null) {
            throw Router.ApiError.notFound("no such page: " + c.path);
        }
        String title = State.str(a, "title");
        return Router.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title>"
                + "</head><body><h1>" + title + "</h1>" + State.str(a, "content") + "</body></html>");
    }

    /** img/<name>.png: a small image in a colour drawn from the name, for the seed's image links. */
    static Object image(Call c, State s) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((c.path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Router.Raw("image/png", out.toByteArray());
    }

    /** source, page, article_id: counts a page view (BaseNullBean). */
    static Object visit(Call c, State s) {
        s.countVisit(c.param("source", ""), c.required("page", "缺少page"), c.param("article_id", ""),
                c.userId());
        return new JsonObject();
    }

    private static JsonObject article(State s, String id) {
        for (JsonObject a : allArticles(s)) {
            if (State.str(a, "id").equals(id)) {
                return a;
            }
        }
        return null;
    }
}
