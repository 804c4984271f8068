// Stand-in for the channel reader under its other package (com.channel.reader.util); the same reader.
package com.channel.reader.util;

public class ChannelReader extends com.apk.channel.reader.ChannelReader {
}
