/*
 * Parses transfer JSON into lists of album, photo, activity and special rows plus the card home
 * content. fromJson is the entry point. It turns parser failures or a null result into
 * BadReqException and replaces null lists with empty ones, so callers can loop over them without
 * checks.
 */
package com.braletor.mshow.model.dto.transfer;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.mshow.model.dbto.site.SubjectActivityDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumDbto;
import com.braletor.mshow.model.dbto.site.SubjectAlbumPhotoDbto;
import com.braletor.mshow.model.dbto.site.SubjectSpecialDbto;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A user's show content as moved between users: albums, photos, activities, specials and the card home. */
@Getter
@Setter
public class MshowTransferData {
	/** Dates are read from epoch milliseconds, or text in one of these forms, or Gson's default form. */
	private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"};
	/**
	 * Gson without the Date adapter, used as the last fallback. Calling GSON from inside its own
	 * adapter would call the adapter again without end.
	 */
	private static final Gson PLAIN = new Gson();
	/**
	 * Registered for Date only, so every Date field of the nested rows goes through it.
	 */
	private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, ctx) -> {
		// A numeric value is read as epoch milliseconds: 1000 becomes new Date(1000), one second
		// after the epoch.
		if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
			return new Date(json.getAsLong());
		}
		// The forms are tried in order and the first that parses wins. A new SimpleDateFormat is
		// made on each attempt because that class is not thread-safe and GSON is a shared static.
		for (String format : DATE_FORMATS) {
			try {
				return new SimpleDateFormat(format).parse(json.getAsString());
			} catch (ParseException e) {
				// next form
			}
		}
		// Reached only when no listed form matches the text; Gson's default Date handling then
		// decides.
		return PLAIN.fromJson(json, Date.class);
	}).create();

	private List<SubjectAlbumDbto> albums = new ArrayList<>();
	private List<SubjectAlbumPhotoDbto> photos = new ArrayList<>();
	private List<SubjectActivityDbto> activitys = new ArrayList<>();
	private List<SubjectSpecialDbto> specials = new ArrayList<>();
	/** the card home's multi content */
	private String pcardIndex;

	public static MshowTransferData fromJson(String json) {
		MshowTransferData data;
		try {
			// Any of the caught exception kinds becomes a bad request carrying the parser's
			// message.
			data = GSON.fromJson(json, MshowTransferData.class);
		} catch (JsonParseException | IllegalStateException | NumberFormatException e) {
			throw new BadReqException("媒体秀转移数据格式错误:%s", e.getMessage());
		}
		// Gson yields null for a JSON null at the top level.
		if (data == null) {
			throw new BadReqException("媒体秀转移数据为空");
		}
		// A missing key keeps the initialised empty list, but an explicit null in the JSON
		// overwrites it. These lines restore empty lists; pcardIndex may still be null.
		data.albums = data.albums == null ? new ArrayList<>() : data.albums;
		data.photos = data.photos == null ? new ArrayList<>() : data.photos;
		data.activitys = data.activitys == null ? new ArrayList<>() : data.activitys;
		data.specials = data.specials == null ? new ArrayList<>() : data.specials;
		return data;
	}
}
