/*
 * Stand-in for the aacdecoder player library, which no registry serves. It reads an ICY (Shoutcast)
 * stream on its own thread and reports start, metadata, errors and stop to the callback. The audio
 * bytes are read and dropped: decoding and the sound device are not rebuilt.
 */
package com.spoledge.aacdecoder;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiPlayer {

    private static final Pattern METADATA = Pattern.compile("(\\w+)='(.*?)';");

    private final PlayerCallback mCallback;
    private volatile boolean mStopped;
    private volatile HttpURLConnection mConnection;

    public MultiPlayer(PlayerCallback callback) {
        mCallback = callback;
    }

    public void playAsync(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                play(url);
            }
        }, "MultiPlayer").start();
    }

    /**
     * Ends the reading thread, which then calls playerStopped.
     */
    public void stop() {
        mStopped = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    private void play(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            mConnection = connection;
            connection.setRequestProperty("Icy-MetaData", "1");
            InputStream in = connection.getInputStream();
            int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
            byte[] audio = new byte[metaInt > 0 ? metaInt : 4096];
            boolean started = false;
            while (!mStopped) {
                if (metaInt > 0) {
                    readFully(in, audio, metaInt);
                } else if (in.read(audio) < 0) {
                    throw new EOFException();
                }
                if (!started) {
                    started = true;
                    // Playback here is only reading. playerPCMFeedBuffer and
                    // playerAudioTrackCreated are never called, unlike the library, which feeds
                    // decoded audio to an AudioTrack.
                    mCallback.playerStarted();
                }
                if (metaInt > 0) {
                    readMetadata(in);
                }
            }
        } catch (Throwable t) {
            if (!mStopped) {
                mCallback.playerException(t);
                return;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // perf is always 0 here; the library passes its measured decoding performance.
        mCallback.playerStopped(0);
    }

    private void readMetadata(InputStream in) throws IOException {
        int length = in.read();
        if (length < 0) {
            throw new EOFException();
        }
        byte[] metadata = new byte[length * 16];
        readFully(in, metadata, metadata.length);
        Matcher matcher = METADATA.matcher(new String(metadata, Charset.forName("UTF-8")));
        while (matcher.find()) {
            mCallback.playerMetadata(matcher.group(1), matcher.group(2));
        }
    }

    private static void readFully(InputStream in, byte[] buffer, int length) throws IOException {
        for (int read = 0; read < length; ) {
            int count = in.read(buffer, read, length - read);
            if (count < 0) {
                throw new EOFException();
            }
            read += count;
        }
    }
}
