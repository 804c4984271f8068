package com.ixlevan.utils.library.http;

/**
 * The app's server calls under this package's name; they are network.HttpMethod's.
 */
public class HttpMethod extends com.ixlevan.utils.library.network.HttpMethod {
}
