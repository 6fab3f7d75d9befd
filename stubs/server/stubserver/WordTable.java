// Stand-in for the translate / dictionary / Cloud Vision web services, used for running and
// testing the app on this machine. It is NOT the real service; answers come from words.tsv.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The word list (resource /stubserver/words.tsv): word-by-word translation, detection, dictionary. */
final class WordTable {
    private static final Pattern TOKEN = Pattern.compile("(\\s*)(\\S+)");
    private static final int MAX_PHRASE = 3;

    private static final class Row {
        final String pos;
        final Map<String, List<String>> cells = new HashMap<String, List<String>>();
        Row(String pos) { this.pos = pos; }
        List<String> get(String lang) {
            List<String> l = cells.get(lang);
            return l == null ? Collections.<String>emptyList() : l;
        }
    }

    /** language code -> (lower-case word or phrase -> rows containing it); keys in header order. */
    private final Map<String, Map<String, List<Row>>> index = new LinkedHashMap<String, Map<String, List<Row>>>();

    static WordTable load() throws IOException {
        InputStream in = WordTable.class.getResourceAsStream("/stubserver/words.tsv");
        if (in == null) throw new FileNotFoundException("class path resource /stubserver/words.tsv");
        WordTable t = new WordTable();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String header = r.readLine();
            while (header.startsWith("#")) header = r.readLine();
            String[] cols = header.split("\t", -1);
            for (int i = 1; i < cols.length; i++) t.index.put(cols[i].trim(), new HashMap<String, List<Row>>());
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t", -1);
                Row row = new Row(f[0].trim());
                for (int i = 1; i < f.length && i < cols.length; i++) {
                    List<String> alts = new ArrayList<String>();
                    for (String a : f[i].split("\\|")) {
                        a = a.trim().toLowerCase(Locale.ROOT);
                        if (!a.isEmpty()) alts.add(a);
                    }
                    if (alts.isEmpty()) continue;
                    Map<String, List<Row>> byWord = t.index.get(cols[i].trim());
                    row.cells.put(cols[i].trim(), alts);
                    for (String a : alts) {
                        List<Row> l = byWord.get(a);
                        if (l == null) byWord.put(a, l = new ArrayList<Row>());
                        if (!l.contains(row)) l.add(row);
                    }
                }
            }
        } finally {
            r.close();
        }
        return t;
    }

    List<String> languages() { return new ArrayList<String>(index.keySet()); }

    boolean has(String lang) { return index.containsKey(lang); }

    private List<Row> rows(String lang, String word) {
        List<Row> l = index.get(lang).get(word.toLowerCase(Locale.ROOT));
        return l == null ? Collections.<Row>emptyList() : l;
    }

    /** {leading punctuation, core, trailing punctuation} of one whitespace-free token. */
    private static String[] split(String tok) {
        int a = 0, b = tok.length();
        while (a < b && !Character.isLetterOrDigit(tok.charAt(a))) a++;
        while (b > a && !Character.isLetterOrDigit(tok.charAt(b - 1))) b--;
        return new String[] {tok.substring(0, a), tok.substring(a, b), tok.substring(b)};
    }

    /** Word by word (longest known phrase of up to 3 words first); unknown words stay as they are. */
    String translate(String text, String src, String dst) {
        // Translation here is only a lookup of phrases of up to three words in the word list. Word
        // order, grammar and any word missing from the list are left as they are, whereas the
        // public service translates whole sentences.
        if (src.equals(dst) || !has(src) || !has(dst)) return text;
        List<String> seps = new ArrayList<String>(), toks = new ArrayList<String>();
        Matcher m = TOKEN.matcher(text);
        int end = 0;
        while (m.find()) { seps.add(m.group(1)); toks.add(m.group(2)); end = m.end(); }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < toks.size(); ) {
            out.append(seps.get(i));
            String repl = toks.get(i);
            int used = 1;
            for (int n = Math.min(MAX_PHRASE, toks.size() - i); n >= 1; n--) {
                StringBuilder key = new StringBuilder();
                boolean ok = true;
                for (int k = 0; k < n && ok; k++) {
                    String[] p = split(toks.get(i + k));
                    ok = !p[1].isEmpty() && (k == 0 || p[0].isEmpty()) && (k == n - 1 || p[2].isEmpty());
                    key.append(k > 0 ? " " : "").append(p[1]);
                }
                String tr = ok ? firstTranslation(key.toString(), src, dst) : null;
                if (tr == null) continue;
                repl = split(toks.get(i))[0] + matchCase(key.toString(), tr) + split(toks.get(i + n - 1))[2];
                used = n;
                break;
            }
            out.append(repl);
            i += used;
        }
        return out.append(text.substring(end)).toString();
    }

    private String firstTranslation(String word, String src, String dst) {
        for (Row row : rows(src, word)) if (!row.get(dst).isEmpty()) return row.get(dst).get(0);
        return null;
    }

    private static String matchCase(String original, String tr) {
        if (original.length() > 1 && original.equals(original.toUpperCase(Locale.ROOT))
                && !original.equals(original.toLowerCase(Locale.ROOT))) return tr.toUpperCase(Locale.ROOT);
        if (Character.isUpperCase(original.charAt(0)) && !tr.isEmpty())
            return tr.substring(0, 1).toUpperCase(Locale.ROOT) + tr.substring(1);
        return tr;
    }

    /** Language code by script, else by the word-list column matching most words; "" if unknown. */
    String detect(String text) {
        // Detection here can only give a code for one of the scripts listed below or for a
        // word-list column. Latin-script text with no word from the list gives "", so callers such
        // as ServiceStandIn.translate must handle an empty code.
        Map<Character.UnicodeScript, Integer> counts = new EnumMap<Character.UnicodeScript, Integer>(Character.UnicodeScript.class);
        Character.UnicodeScript best = null;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (!Character.isLetter(cp)) continue;
            Character.UnicodeScript s = Character.UnicodeScript.of(cp);
            Integer c = counts.get(s);
            counts.put(s, c == null ? 1 : c + 1);
            if (best == null || counts.get(s) > counts.get(best)) best = s;
        }
        boolean kana = counts.containsKey(Character.UnicodeScript.HIRAGANA) || counts.containsKey(Character.UnicodeScript.KATAKANA);
        if (best != null) {
            switch (best) {
                case HANGUL: return "ko";
                case CYRILLIC: return text.matches("(?s).*[іїєґІЇЄҐ].*") ? "uk" : "ru";
                case HIRAGANA: case KATAKANA: return "ja";
                case HAN: return kana ? "ja" : "zh";
                case ARABIC: return "ar";
                case GREEK: return "el";
                case HEBREW: return "he";
                case THAI: return "th";
                case DEVANAGARI: return "hi";
                default: // Latin and others: decide by the word list below
            }
        }
        String lang = "";
        int most = 0;
        for (Map.Entry<String, Map<String, List<Row>>> e : index.entrySet()) {
            int hits = 0;
            for (String tok : text.trim().split("\\s+")) {
                String core = split(tok)[1].toLowerCase(Locale.ROOT);
                if (!core.isEmpty() && e.getValue().containsKey(core)) hits++;
            }
            if (hits > most) { most = hits; lang = e.getKey(); }
        }
        return lang;
    }

    /** Dictionary article: one def per row holding the word in the source column. */
    JsonObject lookup(String text, String src, String dst) {
        // Articles here hold only text, pos, tr, syn and mean, built from word-list rows. The
        // public dictionary service can also return fields such as transcriptions and usage
        // examples, which never appear in these replies.
        String word = text.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        JsonArray defs = new JsonArray();
        for (Row row : rows(src, word)) {
            List<String> to = row.get(dst);
            if (to.isEmpty()) continue;
            JsonObject tr = entry(to.get(0), row.pos);
            JsonArray syn = new JsonArray();
            for (String s : to.subList(1, to.size())) syn.add(entry(s, row.pos));
            if (syn.size() > 0) tr.add("syn", syn);
            JsonArray mean = new JsonArray();
            for (String s : row.get(src)) if (!s.equals(word)) mean.add(entry(s, ""));
            if (mean.size() > 0) tr.add("mean", mean);
            JsonArray trs = new JsonArray();
            trs.add(tr);
            JsonObject def = entry(word, row.pos);
            def.add("tr", trs);
            defs.add(def);
        }
        JsonObject res = new JsonObject();
        res.add("head", new JsonObject());
        res.add("def", defs);
        return res;
    }

    private static JsonObject entry(String text, String pos) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        if (!pos.isEmpty()) o.addProperty("pos", pos);
        return o;
    }
}
