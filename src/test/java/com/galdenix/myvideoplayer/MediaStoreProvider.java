/*
 * Answers the app's media-store video and thumbnail queries, deletes and MIME type from in-memory
 * maps registered under the authority media. install registers an instance with Robolectric. Tests
 * then add rows with addVideo and addThumbnail and check deletions with hasVideo. Each query
 * narrows to one id when the URI's last segment is a number or the selection names _id or
 * video_id. Otherwise it returns all videos in insertion order.
 */
package com.galdenix.myvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

/**
 * The device's media store for tests (authority "media"): videos and thumbnails kept in memory,
 * answering queries by id in the path or by an "_id = N" / "video_id = N" selection.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Takes the first _id or video_id equality with a literal number. A selection that uses a ?
     * placeholder yields no id, so the query goes unfiltered.
     */
    private static final Pattern ID = Pattern.compile("(?:video_id|_id)\\s*=\\s*(\\d+)");
    /**
     * LinkedHashMap keeps insertion order, which is the order query returns rows in.
     */
    private final Map<Long, Map<String, Object>> videos = new LinkedHashMap<>();
    private final Map<Long, String> thumbnails = new HashMap<>();

    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * datetaken is 1000 times the id, so date order follows id order. A null durationMs is kept as
     * a null duration value.
     */
    public void addVideo(long id, String title, Long durationMs, long size, String path) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("title", title);
        row.put("_display_name", title + ".mp4");
        row.put("mime_type", "video/mp4");
        row.put("duration", durationMs);
        row.put("_size", size);
        row.put("_data", path);
        row.put("datetaken", 1000L * id);
        videos.put(id, row);
    }

    public void addThumbnail(long videoId, String path) {
        thumbnails.put(videoId, path);
    }

    public boolean hasVideo(long id) {
        return videos.containsKey(id);
    }

    /**
     * Removes the column from every row, so later queries leave it out of the cursor.
     */
    public void dropColumn(String column) {
        for (Map<String, Object> row : videos.values()) {
            row.remove(column);
        }
    }

    /**
     * A numeric last path segment takes precedence over the selection. With neither, null means no
     * id filter.
     */
    private static Long idOf(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            return Long.parseLong(last);
        }
        Matcher m = ID.matcher(selection == null ? "" : selection);
        return m.find() ? Long.parseLong(m.group(1)) : null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        Long id = idOf(uri, selection);
        // Thumbnail queries return a single _data column, with one row if a thumbnail was added
        // for the id and none otherwise.
        if (uri.getPathSegments().contains("thumbnails")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            if (thumbnails.containsKey(id)) {
                cursor.addRow(new Object[]{thumbnails.get(id)});
            }
            return cursor;
        }
        // Only the columns the rows have, as a provider without a column answers.
        List<String> columns = new ArrayList<>();
        for (String column : projection) {
            // Columns are judged from the first row only, because addVideo gives every row the
            // same keys. With no videos, every requested column is kept.
            if (videos.isEmpty() || videos.values().iterator().next().containsKey(column)) {
                columns.add(column);
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (Map<String, Object> row : videos.values()) {
            // A null id matches every video.
            if (id == null || id.equals(row.get("_id"))) {
                List<Object> values = new ArrayList<>();
                for (String column : columns) {
                    values.add(row.get(column));
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only URIs with a video segment delete anything. The result is 1 if a row with that id
        // existed and 0 otherwise, including when no id is found.
        if (!uri.getPathSegments().contains("video")) {
            return 0;
        }
        return videos.remove(idOf(uri, selection)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
