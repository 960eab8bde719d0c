package com.braletor.mshow.model.dbto.able;

import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.mshow.model.dto.multi.MultiContent;
import com.braletor.mshow.model.dto.multi.MultiFactory;
import com.braletor.mshow.model.type.InspectStatusType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Content that must pass inspection before the public sees it. The public fields hold the last accepted
 * version (or, before any acceptance, the only version); an edit of accepted content waits in the cache
 * fields (cacheX for each inspected field X) until judged. inspectStatus is the status of the public
 * version, cacheInspectStatus that of the latest submitted version (null once that is the public one).
 */
public interface ContentRequireInspect<T extends ContentRequireInspect<T>> {

	/** The shared inspect logic over this class's fields. */
	Support<T> inspectSupport();

	@SuppressWarnings("unchecked")
	default T self() {
		return (T) this;
	}

	/**
	 * Fills blank with the update for an edit (toUpdate) of this stored content: other fields pass through,
	 * edited inspected fields go to the cache when this is accepted, else replace the public fields, which
	 * then await inspection again. Statuses and cache fields the caller sent are dropped.
	 */
	default T createOrCorrectUpdateBeanForInspectApply(T toUpdate, T blank) {
		AssertUtil.assertMethodRequire(toUpdate, "toUpdate");
		return inspectSupport().createOrCorrectUpdateBean(self(), toUpdate, blank);
	}

	/** Java names of the cache fields and cacheInspectStatus (nulled once a cached edit is applied). */
	default Set<String> showCacheFieldNames() {
		return inspectSupport().cacheFieldNames();
	}

	/** New content: awaiting inspection, nothing cached. */
	default void inspectInit() {
		inspectSupport().inspectInit(self());
	}

	/** empty: nothing awaits inspection; true: the cached edit does; false: the public content does. */
	default Optional<Boolean> hasRequireInspectIfCache() {
		return inspectSupport().hasRequireInspectIfCache(self());
	}

	/**
	 * The cached edit laid over the public content, empty when nothing is cached. asCache false: in the
	 * public fields (the bean to judge, and to save once accepted); true: in the cache fields.
	 */
	default Optional<T> fromInspectProcessThisClass(boolean asCache) {
		return inspectSupport().fromInspectProcess(self(), asCache);
	}

	/** Text of the public fields to judge, empty when none. */
	default Optional<String> showRequireText() {
		return inspectSupport().showRequireText(self());
	}

	/** Picture URLs of the public fields to judge, empty when none. */
	default Optional<Set<String>> showRequirePhotoUrl() {
		return inspectSupport().showRequirePhotoUrl(self());
	}

	Integer getContentId();

	/**
	 * The shared logic over the fields named: a text, photo (URL) or multi-content field X with a cache
	 * field cacheX, and the fields inspectStatus and cacheInspectStatus.
	 */
	final class Support<T> {
		private enum Kind { text, photo, multi }

		private static final String STATUS = "inspectStatus", CACHE_STATUS = "cacheInspectStatus";
		private final Class<T> type;
		private final Map<String, Kind> fields = new LinkedHashMap<>();

		public Support(Class<T> type) {
			this.type = type;
		}

		public Support<T> text(String... names) {
			return add(Kind.text, names);
		}

		public Support<T> photo(String... names) {
			return add(Kind.photo, names);
		}

		public Support<T> multi(String... names) {
			return add(Kind.multi, names);
		}

		private Support<T> add(Kind kind, String... names) {
			for (String name : names) {
				fields.put(name, kind);
			}
			return this;
		}

		public T createOrCorrectUpdateBean(T stored, T toUpdate, T bean) {
			copyColumns(toUpdate, bean);
			write(bean, STATUS, null);
			write(bean, CACHE_STATUS, null);
			fields.keySet().forEach(name -> write(bean, cacheName(name), null));
			if (fields.keySet().stream().noneMatch(name -> read(bean, name) != null)) {
				return bean;
			}
			if (read(stored, STATUS) == InspectStatusType.accept) {
				for (String name : fields.keySet()) {
					Object value = read(bean, name);
					if (value != null) {
						write(bean, cacheName(name), value);
						write(bean, name, null);
					}
				}
			} else {
				write(bean, STATUS, InspectStatusType.apply);
			}
			write(bean, CACHE_STATUS, InspectStatusType.apply);
			return bean;
		}

		public Set<String> cacheFieldNames() {
			Set<String> names = new LinkedHashSet<>();
			fields.keySet().forEach(name -> names.add(cacheName(name)));
			names.add(CACHE_STATUS);
			return names;
		}

		public void inspectInit(T content) {
			write(content, STATUS, InspectStatusType.apply);
			write(content, CACHE_STATUS, InspectStatusType.apply);
			fields.keySet().forEach(name -> write(content, cacheName(name), null));
		}

		private boolean hasCache(T content) {
			return fields.keySet().stream().anyMatch(name -> read(content, cacheName(name)) != null);
		}

		public Optional<Boolean> hasRequireInspectIfCache(T content) {
			if (hasCache(content) && read(content, CACHE_STATUS) == InspectStatusType.apply) {
				return Optional.of(true);
			}
			return read(content, STATUS) == InspectStatusType.apply ? Optional.of(false) : Optional.empty();
		}

		public Optional<T> fromInspectProcess(T content, boolean asCache) {
			if (!hasCache(content)) {
				return Optional.empty();
			}
			T process = newInstance();
			for (String name : fields.keySet()) {
				Object value = read(content, cacheName(name));
				write(process, asCache ? cacheName(name) : name, value != null ? value : read(content, name));
			}
			return Optional.of(process);
		}

		public Optional<String> showRequireText(T content) {
			List<String> texts = new ArrayList<>();
			fields.forEach((name, kind) -> {
				String value = (String) read(content, name);
				if (value == null || kind == Kind.photo) {
					return;
				}
				if (kind == Kind.text) {
					texts.add(value);
				} else {
					texts.addAll(MultiFactory.parse(value).showTexts());
				}
			});
			texts.removeIf(text -> text == null || text.trim().isEmpty());
			return texts.isEmpty() ? Optional.empty() : Optional.of(String.join("\n", texts));
		}

		public Optional<Set<String>> showRequirePhotoUrl(T content) {
			Set<String> urls = new LinkedHashSet<>();
			fields.forEach((name, kind) -> {
				String value = (String) read(content, name);
				if (value != null && kind == Kind.photo) {
					urls.add(value);
				} else if (value != null && kind == Kind.multi) {
					MultiContent multi = MultiFactory.parse(value);
					urls.addAll(multi.showPictureUrls());
				}
			});
			urls.removeIf(url -> url.trim().isEmpty());
			return urls.isEmpty() ? Optional.empty() : Optional.of(urls);
		}

		private T newInstance() {
			try {
				return type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		private static String cacheName(String name) {
			return "cache" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		}

		private Object read(Object target, String name) {
			try {
				return field(name).get(target);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		private void write(Object target, String name, Object value) {
			try {
				field(name).set(target, value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		private Field field(String name) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				throw new IllegalStateException(e);
			}
		}

		/** Copies every column field declared by the class of from (not id and dates) onto to. */
		public static void copyColumns(Object from, Object to) {
			try {
				for (Field field : from.getClass().getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
						field.setAccessible(true);
						field.set(to, field.get(from));
					}
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
