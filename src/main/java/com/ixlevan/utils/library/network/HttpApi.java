package com.ixlevan.utils.library.network;

/**
 * The app's server calls under another name; they are HttpMethod's.
 */
public class HttpApi extends HttpMethod {
}
