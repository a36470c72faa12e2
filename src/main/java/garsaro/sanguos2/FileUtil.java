/*
 * Maps a name from the game page to a ".sg" file under a fixed external-storage directory and
 * reads or writes it as text. The results go back to the page through MainActivity's JavaScript
 * bridge. readData and writeData both resolve names through dataFile, which rejects any path that
 * leaves that directory, and both answer "" on every failure. checkSensitiveWord returns "1" or
 * "0" depending on whether a text contains any word from a fixed list.
 */
package garsaro.sanguos2;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

class FileUtil {
    /**
     * Computed once when the class loads. The trailing slash lets file names be appended directly.
     */
    private static String DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sanguos2_file/";

    /**
     * Returns null both when the resolved file lies outside DATA_PATH and when canonicalisation
     * throws. Example: "../x" canonicalises to the parent of sanguos2_file, fails the prefix test
     * and yields null.
     */
    private static File dataFile(String fileName) {
        File file = new File(DATA_PATH+fileName+".sg");
        try {
            // Appending the separator stops a sibling directory such as "sanguos2_file_other/"
            // from passing the startsWith test.
            String basePath = new File(DATA_PATH).getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "true" only after the bytes are written; a rejected name or an I/O error gives "".
     * The data is written as UTF-8 whatever encoding is passed.
     */
    static String writeData(String fileName, String data, String encoding) {
        File file = dataFile(fileName);
        if (file == null) {
            return "";
        }
        File dir = file.getParentFile();
        if (!dir.exists()) {
            // mkdirs creates every missing level, so a first save under "chapters/" works too.
            dir.mkdirs();
        }
        // A failed createNewFile is only logged. The FileOutputStream below still tries to create
        // the file and reports its own error.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The stream is opened without append, so each save replaces the whole previous content.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(data.getBytes(StandardCharsets.UTF_8));
            return "true";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "" for a rejected name, a missing file or a read error, so an empty result does not
     * show which of these happened.
     */
    static String readData(String fileName, String encoding) {
        File file = dataFile(fileName);
        if (file == null || !file.exists()) {
            return "";
        }
        try (FileInputStream stream = new FileInputStream(file)) {
            // The buffer is sized from available() and filled by a single read.
            int len = stream.available();
            byte[] buffer = new byte[len];
            stream.read(buffer);
            // non-utf8 chapter files are read byte by byte as chars
            if(fileName.contains("chapters/") && !encoding.equals("utf8")) {
                StringBuilder str = new StringBuilder();
                for(int i=0;i<len;i++) {
                    // Masked, so 0x80–0xFF become the Latin-1 chars U+0080–U+00FF.
                    str.append((char)(buffer[i] & 0xFF));
                }
                return str.toString();
            }
            // Every other file, and a chapter read with "utf8", is decoded as UTF-8.
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("BBB", e.getMessage());
        }

        return "";
    }

    /**
     * Plain substring matching, so a listed word inside a longer text counts. The first match ends
     * the scan.
     */
    static String checkSensitiveWord(String text) {
        String[] words = new String[]{
            "中国", "肏", "屄", "中共", "共产", "党", "毛泽", "泽东", "李刚", "肉便", "毛主席", "习近", "近平", "六四", "64", "八平方", "8平方", "4399", "四三九九",
            "姦", "奸", "操", "裸", "妈", "媽", "逼", "奶", "胸", "淫", "乳", "臀", "屌", "习", "江泽", "泽民", "蒋介", "介石", "性", "阴毛", "台湾", "色情",
            "黄色", "情色", "射", "舔", "尻", "畜", "贱", "人体", "器官", "騷", "骚", "鸡", "妓", "卵", "你", "婊", "妇", "自慰", "射", "撸", "成人", "阳痿",
            "做爱", "啪", "神经病", "李鹏", "法轮", "精", "叼", "傻", "烂"
        };
        String isSensitive = "0";
        for(String word:words) {
            if(text.contains(word)) {
                isSensitive = "1";
                break;
            }
        }
        return isSensitive;
    }
}
