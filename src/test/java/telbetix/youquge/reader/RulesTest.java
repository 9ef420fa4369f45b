/*
 * Robolectric tests of the rules in GuessUtils and DatabaseHelper: Chinese number words, the
 * sensitive-word check, four-option guess questions, and copying the bundled database into the
 * app's database folder.
 */
package telbetix.youquge.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDebug;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telbetix.youquge.reader.model.DataModel;
import telbetix.youquge.reader.model.GuessModel;
import telbetix.youquge.reader.support.DatabaseHelper;
import telbetix.youquge.reader.support.GuessUtils;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Digits are grouped by 万, and a run of inner zeros is said as one 零: 10050 gives 一万, then 零
     * for the empty thousands and hundreds, then 五十. Zero gives an empty string.
     */
    @Test
    public void chineseNumbersGroupFourDigitsAndSayInnerZeros() {
        assertEquals("一万二千三百四十五", GuessUtils.toChineseNumber(12345));
        assertEquals("一万零五十", GuessUtils.toChineseNumber(10050));
        assertEquals("一千零一", GuessUtils.toChineseNumber(1001));
        assertEquals("一百零一", GuessUtils.toChineseNumber(101));
        assertEquals("三", GuessUtils.toChineseNumber(3));
        assertEquals("", GuessUtils.toChineseNumber(0));
    }

    @Test
    public void hiddenKeywordsAreFoundInsideText() {
        assertTrue(GuessUtils.isHiddenKeyword("赌博"));
        assertTrue(GuessUtils.isHiddenKeyword("他们在街角赌博"));
        assertFalse(GuessUtils.isHiddenKeyword("今天天气很好"));
    }

    /**
     * Only types 3 and 0 are tried: for type 3 the correct option is the answer's movieType, for
     * type 0 its title. Every question must have four distinct options.
     */
    @Test
    public void guessListRecordsWhereTheRightAnswerLandsAmongDistinctOptions() {
        // A count of the databases open before the lookups, to compare against afterwards.
        int openDatabases = SQLiteDebug.getDatabaseInfo().dbStats.size();
        List<DataModel> stories = DatabaseHelper.getStories().subList(0, 10);
        for (int type : new int[] {3, 0}) {
            List<GuessModel> guesses = GuessUtils.buildGuessList(stories, type);
            assertEquals(10, guesses.size());
            for (GuessModel guess : guesses) {
                List<String> options = guess.mAddGuessModel.options;
                DataModel answer = guess.mDataModel;
                assertEquals(type == 3 ? answer.movieType : answer.title, options.get(guess.mAddGuessModel.pos));
                assertEquals(4, options.size());
                assertEquals(4, new HashSet<>(options).size());
            }
        }
        // Each lookup closes the database it opened.
        assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() <= openDatabases);
    }

    /**
     * The first open copies the asset into the app's database path. After 40 rows are deleted, a
     * second helper still sees 200 rather than 240, so an existing copy is not overwritten.
     */
    @Test
    public void bundledDatabaseIsCopiedOnceAndKept() {
        SQLiteDatabase db = new DatabaseHelper().openDatabase();
        assertEquals(App.getInstance().getDatabasePath("maome.db").getPath(), db.getPath());
        assertEquals(240, count(db));
        db.execSQL("delete from xsmodel where id > ?", new Object[] {200});
        assertEquals(200, count(new DatabaseHelper().openDatabase()));
        assertEquals(200, DatabaseHelper.getStories().size());
    }

    private static int count(SQLiteDatabase db) {
        // try-with-resources closes the cursor even if an assertion fails.
        try (Cursor cursor = db.rawQuery("select count(*) from xsmodel", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
