package com.galririx.livebpl.tv.MainFootBall;

import me.toptas.rssconverter.RssFeed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service for RSS feeds. The full feed URL is passed on each call.
 */
public interface RssService {

    @GET
    Call<RssFeed> getRss(@Url String url);
}
