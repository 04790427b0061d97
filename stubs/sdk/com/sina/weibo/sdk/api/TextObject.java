/*
 * Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk), which no registry serves. The text part of
 * a Weibo share; WbShareHandler sends it to the Weibo app.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
