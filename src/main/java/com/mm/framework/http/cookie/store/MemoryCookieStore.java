package com.mm.framework.http.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory for the life of the process, by host. A cookie set again under the same
 * name replaces the old one; expired cookies are dropped when read.
 */
public class MemoryCookieStore implements CookieStore {
    private final Map<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> oldCookies = allCookies.get(url.host());
        if (oldCookies == null) {
            oldCookies = new ArrayList<>();
            allCookies.put(url.host(), oldCookies);
        }
        for (Cookie newCookie : cookies) {
            Iterator<Cookie> it = oldCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(newCookie.name()) && old.domain().equals(newCookie.domain())
                        && old.path().equals(newCookie.path())) {
                    it.remove();
                }
            }
            oldCookies.add(newCookie);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> cookies = allCookies.get(url.host());
        if (cookies == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (List<Cookie> hostCookies : allCookies.values()) {
            cookies.addAll(hostCookies);
        }
        return cookies;
    }

    @Override
    public synchronized boolean remove(HttpUrl url, Cookie cookie) {
        List<Cookie> cookies = allCookies.get(url.host());
        return cookie != null && cookies != null && cookies.remove(cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        allCookies.clear();
        return true;
    }
}
