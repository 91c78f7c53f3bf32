/*
 * Wraps one SQLite user database, opened from a directory path kept in shared preferences, and
 * offers static helpers that create, migrate, read and write its tables. These cover per-category
 * staple word flags (one INTEGER column per category), user and staple categories, favourite key
 * tags, audio and content package state, purchase and subscription records, high scores and
 * key/value strings. Every helper works through the shared static database handle, so getInstance
 * or openDatabase must run before any other call. Readers assume the tables and columns that the
 * upgrade and create helpers add. Many writes print exceptions instead of throwing, while several
 * reads let cursor and SQL errors reach the caller.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import app.model.SubscriptionDetail;
import app.model.Category;
import app.model.CategoryItem2;
import app.model.LanguageItem;
import app.model.PackageInfo;
import app.model.WordItem2;
import app.subscription.SubscriptionManager;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Static-only holder: the singleton carries no instance state, and the shared static fields below
 * hold everything.
 */
public final class UserDatabase {
    /**
     * Recreated by getInstance whenever it or the database handle is null.
     */
    public static UserDatabase instance = null;
    /**
     * Set by openDatabase. It holds the preferences file that supplies the database directory.
     */
    public static SharedPreferences preferences;
    /**
     * Only getUserCategories, getInAppDetails, getInAppProductIds and getSubscriptionDetail check
     * this for null. The other methods dereference it directly, so they throw NullPointerException
     * if opening failed.
     */
    public static SQLiteDatabase database = null;

    /**
     * Reopens when either the instance or the database is null, so a failed earlier open is
     * retried on the next call. Open errors are printed and swallowed, so a caller can receive an
     * instance while database is still null. The synchronized lock covers only this check, not the
     * other static methods.
     */
    public static synchronized UserDatabase getInstance(Context paramContext) {
        if (instance == null || database == null) {
            instance = new UserDatabase();
            try {
                openDatabase(paramContext);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return instance;
    }

    public static void openDatabase(Context paramContext)
            throws SQLException {
        preferences = paramContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                0);
        // The file name is appended directly to the stored directory string, so the stored path
        // must already end with a separator.
        String str = preferences.getString("mainDBextractionPath", "") + "userDB.db";
        System.out.println(" db path : " + str);
        // openOrCreateDatabase creates an empty file when none exists at the path, and the tables
        // then come only from the schema helpers.
        database = SQLiteDatabase.openOrCreateDatabase(str, null);
    }

    public static void setStapleWordFlag(String comingStringCatName, int setId) {

        // Turns a category name into its column name: each non-alphanumeric character becomes a
        // space, each space an underscore, then the result is lowercased, e.g. "Food & Drink" →
        // "food___drink". addStapleCategoryColumn, hasStapleWord, getStapleWordSetIds,
        // removeStapleWordColumn and resetStapleWordColumn apply the same rule, so they address
        // the same column.
        String columnName = comingStringCatName.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();

        ContentValues localContentValues = new ContentValues();
        localContentValues.put(columnName, 1);
        try {
            // Only the row with this set_id changes, and nothing is written if no row has that id.
            // An unknown column makes update throw, and the exception is printed below.
            database.update("user_staple_word", localContentValues,
                    "set_id = " + setId, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of setStapleWordFlag: writes 0 instead of 1 to the same row and column.
     */
    public static void clearStapleWordFlag(String comingStringCatName, int setId) {
        String columnName = comingStringCatName.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();

        ContentValues localContentValues = new ContentValues();
        localContentValues.put(columnName, 0);
        try {
            database.update("user_staple_word", localContentValues,
                    "set_id = " + setId, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one flag column per staple category, defaulting to 0 so existing words start unflagged.
     * Names that sanitize to the same text, such as "Food/Drink" and "Food-Drink" (both
     * food_drink), share one column. Adding a column that already exists fails, and the exception
     * is only printed.
     */
    public static void addStapleCategoryColumn(String categoryName) {
        System.out.println("Category name :- " + categoryName);
        String columnName = categoryName.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        System.out.println("Category name after replace:- " + columnName);
        String sql = "ALTER TABLE user_staple_word ADD COLUMN " + columnName + " INTEGER DEFAULT 0 ";
        try {
            database.execSQL(sql);
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
    }

    /**
     * Runs a destructive upgrade in a fixed order. add_db_words and edit_db_words are removed,
     * cross_promotion and contribution are rebuilt empty, and subscription_detail is dropped and
     * not recreated here. ensureInAppDetailTable runs last.
     */
    public static void upgradeTables() {
        dropTable("add_db_words");
        dropTable("edit_db_words");

        try {
            // addTableColumn catches its own exceptions, so an existing isUpdated column is
            // reported there. The boolean type gets no default, so existing rows read NULL for it.
            addTableColumn("installed_audio_package", "isUpdated", "boolean");
        } catch (Exception e) {
            System.out.println("Column already exists in table");
            e.printStackTrace();
        }

        try {
            // Leaves is_sync at 0 on every key_tag row that has a pair id.
            markAllKeyTagsUnsynced();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dropping first ensures the CREATE ... IF NOT EXISTS below always builds this column
        // layout instead of keeping an older one. The table starts empty.
        dropTable("cross_promotion");

        try {
            database.execSQL("CREATE TABLE if not exists [cross_promotion] ("
                    + "   [id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "   [appName] varchar(255),"
                    + "   [imageUrl] VARCHAR(255),"
                    + "   [storeUrl] VARCHAR(255)," + "   "
                    + "[description] " + "VARCHAR(255),"
                    + "   [featuredApp] INTEGER,"
                    + "   [downloads] VARCHAR(255),"
                    + "   [ratings] VARCHAR(255),"
                    + "   [productLine] VARCHAR(255),"
                    + "   [status] INTEGER);");
        } catch (Exception localException2) {
        }

        // Same drop-then-create as cross_promotion, leaving contribution empty with the column set
        // below.
        dropTable("contribution");
        try {
            database.execSQL("CREATE TABLE if not exists [contribution] ("
                    + "  [c_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "   [title] varchar(255),"
                    + "   [imagePath] VARCHAR(255),"
                    + "   [audioPath] VARCHAR(255)," + "   "
                    + "[post_details] " + "VARCHAR(255),"
                    + "   [c_date] VARCHAR(255),"
                    + "   [product_line] VARCHAR(255),"
                    + "   [cat_name] VARCHAR(255),"
                    + "   [status] INTEGER);");

        } catch (Exception localException2) {
        }

        // Only the drop happens here. ensureInAppDetailTable then deals with inapp_detail, a
        // different table.
        dropTable("subscription_detail");

        ensureInAppDetailTable();
    }

    /**
     * An empty name is skipped. The name is bracket-quoted, and "if exists" makes a missing table
     * a no-op. Other errors are printed.
     */
    public static void dropTable(String tableName) {
        if (!tableName.equalsIgnoreCase("")) {
            try {
                database.execSQL("drop table if exists [" + tableName
                        + "]");
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * @param paramString :- table name where store new column
     * @param paramString2 :-new column name
     * @param paramString3 :- column type
     */
    public static void addTableColumn(String paramString,
                                      String paramString2, String paramString3) {
        // Returns without change if the table or column name is empty. Failures such as a
        // duplicate column are printed, not thrown.
        if ((paramString.equalsIgnoreCase(""))
                || (paramString2.equalsIgnoreCase("")))
            return;
        try {
            // Matches "integer" in any case and adds DEFAULT 0, so existing rows read 0. Any other
            // type is added without a default, leaving existing rows NULL.
            if (paramString3.equalsIgnoreCase("integer")) {
                database.execSQL("ALTER TABLE [" + paramString + "] ADD [" + paramString2
                        + "] " + paramString3 + " DEFAULT 0");
            } else {
                database.execSQL("ALTER TABLE [" + paramString + "] ADD [" + paramString2
                        + "] " + paramString3);
            }
            System.out.println("user_staple_category : user staple category table column name added. ");
        } catch (Exception localException) {
            localException.printStackTrace();
            System.out.println("user_staple_category : user staple category table column name not added. " + localException);

        }
    }

    /**
     * Additive schema changes. cross_promotion uses plain CREATE TABLE, so when the table exists
     * the statement throws and the empty catch ignores it. The cat_order ALTER likewise fails and
     * is printed once the column exists.
     */
    public static void upgradeSchema() {
        try {
            database.execSQL("CREATE TABLE [cross_promotion] ("
                    + "[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "[appName] varchar(255)," + "[imageUrl] VARCHAR(255),"
                    + "[storeUrl] VARCHAR(255)," + "[description] VARCHAR(255),"
                    + "[featuredApp] INTEGER," + "[downloads] VARCHAR(255),"
                    + "[ratings] VARCHAR(255), "
                    + "[productLine] VARCHAR(255)," + "[status] INTEGER);");
        } catch (Exception localException3) {
        }

        try {
            database.execSQL("ALTER TABLE  `user_category` ADD COLUMN cat_order INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // IF NOT EXISTS lets this statement run again without error.
            String sql = "CREATE TABLE IF NOT EXISTS `firebase_contribution` ( `c_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `entity_id` INTEGER NOT NULL, `category` varchar(255), `imagePath` VARCHAR(255), `videoPath` VARCHAR(255), `audioPath` VARCHAR(255), `post_details` VARCHAR(255), `timestamp` VARCHAR(255), `table_name` VARCHAR(255), `status` INTEGER)";
            database.execSQL(sql);
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }


    }

    public static void createStapleWordTable() {
        try {
            // Starts with only set_id (primary key, so one row per word set) and word_name.
            // Per-category flag columns are added later by addStapleCategoryColumn.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'user_staple_word' ('set_id' INTEGER NOT NULL,'word_name' TEXT, PRIMARY KEY ('set_id'))");
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
    }

    public static void createStapleCategoryTable() {
        try {
            // getStapleCategories reads these columns by position in this order: cat_id, cat_name,
            // new_category_status, is_syn.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'user_staple_category' ('cat_id' INTEGER NOT NULL,'cat_name' TEXT, 'new_category_status' INTEGER NOT NULL,'is_syn' INTEGER DEFAULT 0, PRIMARY KEY ('cat_id'))");
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
            System.out.println("sql exception table exist :- " + localSQLException);
        }
    }

    /**
     * Each row becomes a CategoryItem2 with status 0 and the title-cased cat_name in both name
     * fields. An empty table yields an empty list.
     */
    public static ArrayList<CategoryItem2> getCategoryEntries() {
        ArrayList<CategoryItem2> localArrayList = new ArrayList();
        Cursor localCursor = database
                .rawQuery(
                        "select cat_id, cat_name from user_staple_category",
                        null);
        for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor
                .moveToNext()) {
            localArrayList.add(new CategoryItem2(localCursor.getInt(0), 0,
                    SubscriptionManager.toTitleCase(localCursor.getString(1)),
                    SubscriptionManager.toTitleCase(localCursor.getString(1))));

            System.out.println("duplicate cat name :- "
                    + localCursor.getString(1));
        }

        System.out.println("duplicate cursor count :- "
                + localCursor.getCount());
        localCursor.close();
        return localArrayList;
    }

    /**
     * Names are returned as stored, not title-cased, in cursor order.
     */
    public static ArrayList<String> getStapleCategoryNames() {
        ArrayList<String> localArrayList = new ArrayList();
        Cursor localCursor = database
                .rawQuery(
                        "select cat_name from user_staple_category",
                        null);
        for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor
                .moveToNext())
            localArrayList.add(localCursor.getString(0));
        localCursor.close();
        return localArrayList;
    }

    /**
     * Reads columns by position, relying on the createStapleCategoryTable order. Unlike
     * getCategoryEntries, it keeps the stored status and sync values.
     */
    public static ArrayList<CategoryItem2> getStapleCategories() {
        ArrayList<CategoryItem2> localArrayList = new ArrayList();
        Cursor localCursor = database.rawQuery("select * from user_staple_category", null);

        for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor.moveToNext()) {
            int catId = localCursor.getInt(0);
            String catName = SubscriptionManager.toTitleCase(localCursor.getString(1));
            int catStatus = localCursor.getInt(2);
            int isSync = localCursor.getInt(3);

            CategoryItem2 catItem = new CategoryItem2(catId, catStatus, isSync, catName);

            localArrayList.add(catItem);

            System.out.println("duplicate cat name :- " + localCursor.getString(1));
        }

        System.out.println("duplicate cursor count :- " + localCursor.getCount());
        localCursor.close();
        return localArrayList;
    }

    /**
     * Returns null when the database is not open, otherwise a list that may be partial. An
     * SQLiteException ends the scan silently, and any other exception is printed. Columns are read
     * by position: 0 id, 1 English name, 2 display name, 4 active flag; column 3 is read and
     * discarded.
     */
    public static ArrayList<Category> getUserCategories() {
        if (database != null) {
            ArrayList<Category> localArrayList = new ArrayList<>();
            try {
                Cursor localCursor = database.rawQuery("select * from user_category", null);
                localCursor.moveToFirst();

                while (!localCursor.isAfterLast()) {
                    int idCat = localCursor.getInt(0);
                    String nameCat = localCursor.getString(2);
                    String catNameEnglish = localCursor.getString(1);
                    localCursor.getInt(3);
                    int isActive = localCursor.getInt(4);
                    Category category = new Category(idCat,isActive, nameCat, catNameEnglish);

                    // The returned instance is discarded. This call runs on every row before
                    // WordQuery.getCategoryId is given the English name.
                    WordQuery.getInstance(GlobalApplication.getInstance());
                    // Categories for which WordQuery.getCategoryId returns 0 are left out.
                    if (WordQuery.getCategoryId(GlobalApplication.getInstance(), localCursor.getString(1)) != 0) {
                        localArrayList.add(category);
                    }
                    localCursor.moveToNext();
                }
                localCursor.close();
            } catch (SQLiteException localSQLiteException) {
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            return localArrayList;
        }
        return null;
    }

    /**
     * Returns null when the database is closed or an SQLiteException occurs, for example when
     * inapp_detail does not exist. On any other exception it returns the list built so far.
     * Columns 0–4 are read as strings in the order order_id, purchase_token, product_id,
     * purchase_time, expire_time. is_auto_renewing 1 becomes true; any other value becomes false.
     */
    public static ArrayList<LanguageEntry> getInAppDetails() {

        if (database != null) {
            ArrayList<LanguageEntry> localArrayList = new ArrayList();
            try {
                Cursor localCursor = database.rawQuery("select * from inapp_detail", null);
                localCursor.moveToFirst();
                while (!localCursor.isAfterLast()) {
                    String str1 = localCursor.getString(0);
                    String str2 = localCursor.getString(1);
                    String str3 = localCursor.getString(2);
                    String str4 = localCursor.getString(3);
                    String str5 = localCursor.getString(4);
                    int str6 = localCursor.getInt(5);
                    LanguageEntry subscriptionDetail;
                    if (str6 == 1) {
                        subscriptionDetail = new LanguageEntry(str1, str2, str3, str4, str5, true);
                    } else {
                        subscriptionDetail = new LanguageEntry(str1, str2, str3, str4, str5, false);
                    }
                    localArrayList.add(subscriptionDetail);
                    localCursor.moveToNext();
                }
                localCursor.close();
            } catch (SQLiteException e) {
                Log.i("inapp_detail", "get inapp_detail SQLiteException:- " + e);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("inapp_detail", "get inapp_detail Exception:- " + e);
            }
            return localArrayList;
        }

        return null;
    }

    /**
     * Same null and partial-list rules as getInAppDetails, but returns only product_id values in
     * row order.
     */
    public static ArrayList<String> getInAppProductIds() {
        if (database != null) {
            ArrayList<String> localArrayList = new ArrayList();
            try {
                Cursor localCursor = database.rawQuery("select product_id from inapp_detail", null);
                localCursor.moveToFirst();
                while (!localCursor.isAfterLast()) {
                    localArrayList.add(localCursor.getString(0));
                    Log.i("inapp_detail", "get inapp_detail product id :- " + localCursor.getString(0));
                    localCursor.moveToNext();
                }
                localCursor.close();
            } catch (SQLiteException e) {
                Log.i("inapp_detail", "get inapp_detail SQLiteException:- " + e);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("inapp_detail", "get inapp_detail Exception:- " + e);
            }
            return localArrayList;
        }

        return null;
    }

    public static void insertInAppDetail(LanguageEntry localLanguageEntry) {
        // Field-to-column mapping: packageId→order_id, title→purchase_token, code→product_id,
        // langName→purchase_time, url→expire_time. SQLite accepts the quoted names as identifiers.
        // insert returns -1 instead of throwing on a constraint failure such as a NOT NULL
        // violation, so such a row is silently not added.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("'order_id'", localLanguageEntry.packageId);
        localContentValues.put("'purchase_token'", localLanguageEntry.title);
        localContentValues.put("'product_id'", localLanguageEntry.code);
        localContentValues.put("'purchase_time'", localLanguageEntry.langName);
        localContentValues.put("'expire_time'", localLanguageEntry.url);
        // enabled is unboxed outside the try, so it must not be null.
        localContentValues.put("'is_auto_renewing'", Integer.valueOf(localLanguageEntry.enabled.booleanValue() ? 1 : 0));
        try {
            database.insert("`inapp_detail`", null, localContentValues);
            Log.i("inapp_detail", "get inapp_detail insert");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    // subscription  package
    public static void insertSubscriptionFromPurchase(Purchase purchase, long paramLong) {
        // Only the first product of the purchase is stored. purchase_time comes from the purchase
        // and expire_time from paramLong, both as long values. A rejected row makes insert return
        // -1, which is logged below rather than thrown.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("'order_id'", purchase.getOrderId());
        localContentValues.put("'purchase_token'", purchase.getPurchaseToken());
        localContentValues.put("'product_id'", purchase.getProducts().get(0));
        localContentValues.put("'purchase_time'", purchase.getPurchaseTime());
        localContentValues.put("'expire_time'", paramLong);
        localContentValues.put("'is_auto_renewing'", purchase.isAutoRenewing() ? 1 : 0);
        Log.i("NewSubscriptions", "subscrption detail updated from db " + purchase.getProducts().get(0));
        try {
            long tempID = database.insert("`subscription_detail`", null, localContentValues);
            if (tempID == -1) {
                Log.i("NewSubscriptions", "subscrption detail not insert successfully.");
            } else {
                Log.i("NewSubscriptions", "subscrption detail insert successfully.");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    // subscriptionDetail package
    public static void insertSubscriptionDetail(SubscriptionDetail subscriptionDetail) {
        // Same column set as insertSubscriptionFromPurchase, taken from a SubscriptionDetail. The
        // insert result is not checked.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("'order_id'", subscriptionDetail.orderId);
        localContentValues.put("'purchase_token'", subscriptionDetail.purchaseToken);
        localContentValues.put("'product_id'", subscriptionDetail.productId);
        localContentValues.put("'purchase_time'", subscriptionDetail.purchaseTime);
        localContentValues.put("'expire_time'", subscriptionDetail.expireTime);
        localContentValues.put("'is_auto_renewing'", subscriptionDetail.isAutoRenewing ? 1 : 0);
        try {
            database.insert("`subscription_detail`", null, localContentValues);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static void markPackageInstalled(String paramString,
                                            String paramString2) {
        // Matches rows by exact product_id and sets both version and latest_version to
        // paramString2. getUpdatablePackage therefore skips these rows until latest_version
        // changes again. The update is not wrapped in try, so SQL errors reach the caller.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("installed", Integer.valueOf(1));
        localContentValues.put("version", paramString2);
        localContentValues.put("latest_version", paramString2);
        localContentValues.put("is_package", Boolean.valueOf(true));
        database.update("all_package", localContentValues, "product_id=?",
                new String[]{String.valueOf(paramString)});
    }

    /**
     * The existence check uses LIKE, which matches ASCII letters case-insensitively and treats %
     * and _ as wildcards; the update then uses exact product_id=?. An existing row only gets
     * latest_version refreshed, e.g. a row with version "1" and latest "1" upserted with "2"
     * becomes version "1", latest "2" and is then returned by getUpdatablePackage. New rows start
     * with installed stored as 0 and a null description and icon.
     */
    public static void upsertPackage(PackageInfo paramCategoryPackage) {
        String str = "select * from all_package where product_id like ?";
        Cursor localCursor = database.rawQuery(str, new String[]{String.valueOf(paramCategoryPackage.productId)});
        int count = localCursor.getCount();
        localCursor.close();
        if (count > 0) {
            //when previous data not null
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("latest_version", paramCategoryPackage.latestVersion);
            try {
                database.update("all_package", localContentValues,
                        "product_id=?", new String[]{String.valueOf(paramCategoryPackage.productId)});
            } catch (Exception localException2) {
                    localException2.printStackTrace();
            }

        }else {
            //when previous data null
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("product_id", paramCategoryPackage.productId);
            localContentValues.put("type", paramCategoryPackage.type);
            localContentValues.put("name", paramCategoryPackage.name);
            localContentValues.put("description", (String) null);
            localContentValues.put("icon_image", (String) null);
            localContentValues.put("latest_version", paramCategoryPackage.latestVersion);
            localContentValues.put("zip_name", paramCategoryPackage.zipName);
            localContentValues.put("installed", Boolean.valueOf(false));
            try {
                database.insert("all_package", null, localContentValues);
            }catch (Exception localException2) {
                    localException2.printStackTrace();
            }
        }
    }

    /**
     * insert category name and wod active status flag in database
     *
     * @param catList:- categories to insert
     */
    public static void insertCategoryList(ArrayList<CategoryItem2> catList) {
        // One ContentValues is reused, but all five keys are overwritten on each iteration, so no
        // value carries over between categories. Every category starts with wod_active 1. insert
        // returns -1 instead of throwing on a constraint failure, so rejected rows are not
        // reported.
        ContentValues localContentValues = new ContentValues();

        for (int i = 0; i < catList.size(); i++) {

            localContentValues.put("'id_cat'", catList.get(i).id);
            localContentValues.put("'Cat_name_english'", catList.get(i).englishName);
            localContentValues.put("'name_cat'", catList.get(i).name);
            localContentValues.put("'is_active'", catList.get(i).status);

            localContentValues.put("'wod_active'", 1);// default true for checked
            System.out.println("category name: " + catList.get(i).englishName + " " + catList.get(i).name);
            try {
                database.insert("`user_category`", null, localContentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void insertUserCategory(int id, int cat_name, int cat_name_english, String is_active,
                                          String wod_active) {
        ContentValues localContentValues = new ContentValues();

        // Mapping as coded: id→id_cat, is_active→Cat_name_english, wod_active→name_cat,
        // cat_name→is_active, cat_name_english→wod_active.
        localContentValues.put("'id_cat'", id);
        localContentValues.put("'Cat_name_english'", is_active);
        localContentValues.put("'name_cat'", wod_active);
        localContentValues.put("'is_active'", cat_name);
        localContentValues.put("'wod_active'", cat_name_english);
        try {
            database.insert("`user_category`", null, localContentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates by the pair_key_id value in column 2 of each row, so rows sharing a pair id are
     * rewritten once per such row. The end state is the same either way: is_sync 0.
     */
    public static void markAllKeyTagsUnsynced() {
        Cursor localCursor = database.rawQuery("SELECT * FROM key_tag", null);
        for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor.moveToNext()) {

            System.out.println("favourite Words : " + localCursor.getInt(2));
            String where = "pair_key_id = " + localCursor.getInt(2);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("is_sync", 0);
            try {
                database.update("key_tag", localContentValues,
                        where, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("favourite count : " + localCursor.getCount());
        localCursor.close();
    }

    /**
     * Maps old word ids in key_tag to new ones. Example: key_tag holds pair ids 12 and 40,
     * old_id_map maps 12 to 305, and masterword has no set_id 40; rows with 12 become 305 and rows
     * with 40 are deleted.
     */
    public static void migrateOldIds(SplashActivity splashActivity) {

        ArrayList<Integer> keyIds = new ArrayList();
        Cursor localCursor = database.rawQuery("SELECT * FROM key_tag", null);
        for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor.moveToNext()) {
            keyIds.add(localCursor.getInt(2));
        }
        // All pair ids are collected and the cursor is closed before any key_tag row is updated or
        // deleted.
        localCursor.close();
        for (int i = 0; i < keyIds.size(); i++) {
            WordQuery.getInstance(splashActivity);
            int oldId = keyIds.get(i);
            int keyID = 0;
            // look up the new set id mapped to the old one
            try {
                // When several mappings exist, the loop keeps the last set_id. A value of 0, also
                // left after a failed lookup, means no mapping.
                String query = "select set_id from old_id_map where old_id = " + oldId;
                Cursor idCursor = WordQuery.database.rawQuery(query, null);
                idCursor.moveToFirst();
                while (!idCursor.isAfterLast()) {
                    keyID = idCursor.getInt(0);
                    idCursor.moveToNext();
                }
                idCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a mapping, the id is kept only if masterword still contains it. A failed
            // lookup counts as missing, so its tags are deleted.
            if (keyID == 0) {
                WordQuery.getInstance(splashActivity);
                String query = "select set_id from masterword where set_id=" + keyIds.get(i);
                boolean boolKeyID;
                try {
                    Cursor wordCursor = WordQuery.database.rawQuery(query, null);
                    if (wordCursor.getCount() > 0) {
                        wordCursor.close();
                        boolKeyID = true;
                    } else {
                        wordCursor.close();
                        boolKeyID = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    boolKeyID = false;
                }
                if (!boolKeyID) {
                    deleteKeyTag(keyIds.get(i));
                }
            } else {
                int oldPairID = keyIds.get(i);
                try {
                    ContentValues localContentValues = new ContentValues();
                    localContentValues.put("pair_key_id", Integer.valueOf(keyID));
                    // Rewrites every key_tag row carrying the old pair id, in all categories.
                    database.update("key_tag", localContentValues, "pair_key_id = " + oldPairID, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the name as a parameter. Any error is printed and reported as false.
     */
    public static boolean tableExists(String paramString) {
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        try {
            Cursor localCursor = database.rawQuery(query, new String[]{String.valueOf(paramString)});
            if ((localCursor != null) && (localCursor.getCount() > 0)) {
                localCursor.close();
                return true;
            }
            if (localCursor != null) {
                localCursor.close();
            }
            return false;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return false;
    }

    /**
     * Creates inapp_detail when it is absent. When it exists, rebuilds it in one transaction:
     * rename it to inapp_detail_old, create the six-column layout, copy those six columns, drop
     * the old table. Extra columns in the old table are discarded. There is no catch, so a failed
     * step rolls everything back and the exception reaches the caller. For example, an old table
     * lacking is_auto_renewing leaves the original table unchanged.
     */
    public static void ensureInAppDetailTable() {

        if (!tableExists("inapp_detail")) {
            System.out.println("inapp_detail : inapp_detail detail table is not exist");

            try {
                String firstTask = "CREATE TABLE IF NOT EXISTS 'inapp_detail' ('order_id' STRING NOT NULL,'purchase_token' STRING NOT NULL,'product_id' STRING,'purchase_time' STRING NOT NULL,'expire_time' STRING NOT NULL,'is_auto_renewing' INTEGER NOT NULL)";
                database.execSQL(firstTask);
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("inapp_detail : create inapp_detail detail table get SQLException:- " + e);
            } catch (Exception e) {
                System.out.println("inapp_detail : create inapp_detail detail table get Exception:- " + e);
            }

        } else {
            database.beginTransaction();

            try {
                database.execSQL("ALTER TABLE 'inapp_detail'  RENAME TO 'inapp_detail_old';");

                String firstTask = "CREATE TABLE IF NOT EXISTS 'inapp_detail' ('order_id' STRING NOT NULL,'purchase_token' STRING NOT NULL,'product_id' STRING,'purchase_time' STRING NOT NULL,'expire_time' STRING NOT NULL,'is_auto_renewing' INTEGER NOT NULL)";
                database.execSQL(firstTask);

                // INSERT without a column list fills columns by position, so the SELECT names them
                // in the same order as the CREATE above.
                String update = "INSERT INTO 'inapp_detail' SELECT order_id,purchase_token,product_id,purchase_time,expire_time,is_auto_renewing FROM 'inapp_detail_old';";
                database.execSQL(update);

                String dropOld = "DROP TABLE inapp_detail_old;";
                database.execSQL(dropOld);

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            System.out.println("inapp_detail : inapp_detail detail table is  exist");
        }
    }
    /**
     * Inserts an uninstalled row only when no existing name matches under LIKE, which is ASCII
     * case-insensitive. The preferences editor is committed with no pending edits.
     */
    public static void ensureAudioPackageRow(Context context, String paramString) {

        SharedPreferences.Editor localEditor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
        System.currentTimeMillis();
        Cursor localCursor = database.rawQuery("select count(*) from installed_audio_package where name like ?", new String[]{String.valueOf(paramString)});
        localCursor.moveToFirst();
        int i = localCursor.getInt(0);
        localCursor.close();

        if (i <= 0) {

            ContentValues localContentValues = new ContentValues();
            localContentValues.put("name", paramString);
            localContentValues.put("installed", Boolean.valueOf(false));
            try {
                database.insert("installed_audio_package", null, localContentValues);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            localEditor.commit();
        }
    }

    /**
     * Unconditional insert with no existence check, unlike ensureAudioPackageRow and
     * addAudioPackages, so repeated calls can add rows with the same name unless the table forbids
     * it.
     */
    public static void insertAudioPackage(String paramString) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("name", paramString);
        localContentValues.put("installed", Boolean.valueOf(false));
        try {
            database.insert("installed_audio_package", null, localContentValues);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * The from_switch_lingo_alert preference decides whether the row gets date and from_alert 1.
     * For an existing row: flag false returns with no change; flag true stamps date and
     * from_alert, then clears the flag. With no row, a row with installed 0 is inserted, with date
     * and from_alert only when the flag is set, and the flag is cleared. Example: flag true and no
     * "French" row gives a new row with installed 0, from_alert 1, the current time, and the flag
     * false.
     */
    public static void recordAlertAudioPackage(Context context, String paramString) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        SharedPreferences.Editor localEditor = sharedPreferences.edit();
        long date = System.currentTimeMillis();
        Cursor localCursor = database.rawQuery("select count(*) from installed_audio_package where name like ?", new String[]{String.valueOf(paramString)});
        int i = 0;
        if ((localCursor != null) && (localCursor.getCount() > 0)) {
            localCursor.moveToFirst();
            i = localCursor.getInt(0);
        }
        localCursor.close();

        if (i > 0) {
            boolean localBoolean = sharedPreferences.getBoolean("from_switch_lingo_alert", false);
            if (!localBoolean) {
                return;
            }
            ContentValues localContentValues2 = new ContentValues();
            localContentValues2.put("date", Long.valueOf(date));
            localContentValues2.put("from_alert", Integer.valueOf(1));
            try {
                database.update("installed_audio_package", localContentValues2, " name like ?", new String[]{String.valueOf(paramString)});
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            localEditor.putBoolean("from_switch_lingo_alert", false);
            localEditor.apply();
            return;
        }

        ContentValues localContentValues1 = new ContentValues();
        localContentValues1.put("name", paramString);
        localContentValues1.put("installed", Integer.valueOf(0));
        if (sharedPreferences.getBoolean("from_switch_lingo_alert", false)) {
            localContentValues1.put("date", Long.valueOf(date));
            localContentValues1.put("from_alert", Integer.valueOf(1));
        }
        try {
            database.insert("installed_audio_package", null, localContentValues1);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        localEditor.putBoolean("from_switch_lingo_alert", false);
        localEditor.apply();
    }

    public static String getAudioPackageDate(String audioPackName) {
        String date = null;
        try {
            // The name is title-cased before an exact = match, so stored names must use that
            // casing. Only rows with from_alert 1 count.
            String audioPackageName = SubscriptionManager.toTitleCase(audioPackName);
            String query = "select date from installed_audio_package where name = ? and from_alert = 1";
            Cursor localCursor = database.rawQuery(query, new String[]{String.valueOf(audioPackageName)});
            try {
                localCursor.moveToFirst();
                // With no match, getString on the empty cursor throws; the exception is caught and
                // null is returned. The date was stored as a long and is read back as its text.
                date = localCursor.getString(0);
                System.out.println("date:- " + date);
            } finally {
                localCursor.close();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return date;
    }

    public static boolean isAudioPackageFromAlert(String audioPackageName) {
        boolean status = false;
        // lower() on both sides makes this a case-insensitive equality test. The result is true if
        // any matching alert row exists.
        Cursor localCursor = database.rawQuery("SELECT * FROM installed_audio_package where lower(name) = lower(?) and from_alert = 1", new String[]{String.valueOf(audioPackageName)});
        int i = localCursor.getCount();
        localCursor.close();
        if (i > 0) {
            status = true;
        }
        return status;
    }

    public static boolean isAudioPackageInstalled(String audioPackName) {
        // A matching row must exist, otherwise getInt on the empty cursor throws to the caller.
        // Only the first match decides. Only installed 1 counts as installed; rows inserted with
        // Boolean false hold 0.
        Cursor localCursor = database.rawQuery("select installed from installed_audio_package where lower(name) like ?", new String[]{audioPackName.toLowerCase()});
        localCursor.moveToFirst();
        int i = localCursor.getInt(0);
        localCursor.close();
        return i == 1;
    }

    public static PackageInfo getUpdatablePackage() {
        try {
            // IS NOT treats NULL as a value: NULL against a version counts as different, and two
            // NULLs count as equal. Only the first installed package is returned.
            String str = "select * from all_package where installed = 1 and version is not latest_version limit 1";
            Cursor localCursor = database.rawQuery(str, null);
            try {
                // When no row qualifies, reading the empty cursor throws; the exception is caught
                // and null is returned. The finally closes the cursor before the return completes.
                localCursor.moveToFirst();

                String str1 = localCursor.getString(0);
                String str2 = localCursor.getString(1);
                String str3 = localCursor.getString(2);
                localCursor.getString(5);
                PackageInfo categoryPackage = new PackageInfo(str1, str2, str3);

                // Column 9 above 0 sets isPackage; column 5 is read and discarded.
                int str10 = localCursor.getInt(9);
                if (str10 > 0) {
                    categoryPackage.isPackage = true;
                } else {
                    categoryPackage.isPackage = false;
                }
                return categoryPackage;
            } finally {
                localCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ensures one row per language except "english" in any case. Names already present under a
     * LIKE match are left alone.
     */
    public static void addAudioPackages(ArrayList<LanguageItem> paramArrayList) {
        for (int i = 0; i < paramArrayList.size(); i++) {
            LanguageItem localLanguageItem = paramArrayList.get(i);
            if (!localLanguageItem.name.equalsIgnoreCase("english")) {
                Cursor localCursor = database.rawQuery("select count(*) from installed_audio_package where name like ?", new String[]{localLanguageItem.name});
                localCursor.moveToFirst();
                int j = localCursor.getInt(0);
                localCursor.close();

                if (j <= 0) {
                    ContentValues localContentValues = new ContentValues();
                    localContentValues.put("name", localLanguageItem.name);
                    localContentValues.put("installed", Boolean.valueOf(false));
                    try {
                        database.insert("installed_audio_package", null, localContentValues);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            }
        }
    }

    public static ArrayList<WordItem2> getFavouriteWords() {
        ArrayList<WordItem2> localArrayList = new ArrayList();
        // Filters key_tag on one fixed db_name with LIKE. Each row's column 2, the pair id used by
        // the other key_tag helpers, becomes a WordItem2.
        Cursor localCursor = database.rawQuery("SELECT * FROM key_tag where db_name like 'pkg_iLP_ldprodlangpkg'", null);
        for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor.moveToNext()) {
            WordItem2 localWordItem = new WordItem2(localCursor.getInt(2));
            localArrayList.add(localWordItem);
            System.out.println("favourite Words :" + localCursor.getInt(2));
        }
        localCursor.close();
        return localArrayList;
    }

    /**
     * insert a staple word in database:-
     */
    public static void insertStapleWord(WordItem2 paramWordItem) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("set_id", Integer.valueOf(paramWordItem.id));
        localContentValues.put("word_name", paramWordItem.word);
        // insert returns -1 instead of throwing on a constraint failure. A word whose set_id
        // already exists therefore leaves the old row and its category flags unchanged.
        database.insert("user_staple_word", null, localContentValues);
    }

    public static boolean hasStapleWord(String categoryName) {

        // Uses the same column rule as addStapleCategoryColumn. If that column was never added,
        // rawQuery throws SQLiteException to the caller. The result is true when at least one word
        // has the flag set to 1.
        String columnName = categoryName.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        boolean status;
        Cursor localCursor = database.rawQuery("SELECT  set_id from user_staple_word where " + columnName + " = 1", null);
        status = localCursor.getCount() > 0;
        localCursor.close();
        return status;
    }

    public static ArrayList<Integer> getStapleWordSetIds(String categoryName) {
        // Same column rule and failure as hasStapleWord. Returns the flagged set ids in cursor
        // order, or an empty list when none are flagged.
        String columnName = categoryName.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        ArrayList<Integer> setIds = new ArrayList<>();
        Cursor localCursor = database.rawQuery("SELECT  set_id from user_staple_word where " + columnName + " = 1", null);
        for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor.moveToNext()) {
            setIds.add(localCursor.getInt(0));
        }
        localCursor.close();
        return setIds;
    }

    /***
     * returns true when user_staple_category has no rows
     */
    public static boolean isStapleCategoryEmpty() {
        boolean status;
        String query = "SELECT * FROM user_staple_category";
        Cursor cursor = database.rawQuery(query, null);
        status = cursor.getCount() <= 0;
        cursor.close();
        return status;
    }

    public static boolean hasKeyTagPair(int pairId) {
        // The single id inside IN makes this an equality test on pair_key_id across all
        // categories.
        String query = "SELECT * FROM key_tag where pair_key_id in (" + pairId + ")";
        Cursor cursor = database.rawQuery(query, null);
        int i = cursor.getCount();
        cursor.close();
        return i > 0;
    }

    /**
     * Toggles a favourite. If this category already holds the pair id, deleteKeyTag removes every
     * row with that pair id in all categories; otherwise a row is inserted with the given sync
     * flag and db name. Two identical calls add and then remove the tag.
     */
    public static void saveKeyTag(int userCatId, int pairId, int isSync, String dbName) {
        String query = "SELECT * FROM key_tag where user_cat_id=" + userCatId + " AND pair_key_id in (" + pairId + ")";
        Cursor localCursor = database.rawQuery(query, null);
        int count = localCursor.getCount();
        localCursor.close();
        if (count > 0) {
            deleteKeyTag(Integer.valueOf(pairId));
        } else {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("user_cat_id", Integer.valueOf(userCatId));
            localContentValues.put("pair_key_id", Integer.valueOf(pairId));
            localContentValues.put("db_name", dbName);
            localContentValues.put("is_sync", isSync);
            database.insert("key_tag", null, localContentValues);
        }
    }

    public static void deleteKeyTag(int pairId) {
        try {
            // Removes every row with this pair id. Errors are printed.
            database.delete("key_tag", "pair_key_id = ?", new String[]{"" + pairId});
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * The second argument is stored in gaming and the third in game. getTopHighScores filters
     * gaming by its first argument and game by its second, so insertHighScore(8.5f, 2, 7) is found
     * by getTopHighScores(2, 7).
     */
    public static void insertHighScore(float score, int paramDbName, int userCatId) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("score", Float.valueOf(score));
        localContentValues.put("gaming", Integer.valueOf(paramDbName));
        localContentValues.put("game", Integer.valueOf(userCatId));
        database.insert("highscore", null, localContentValues);
    }

    public static ArrayList<Float> getTopHighScores(int userCatId, int dbName) {
        ArrayList<Float> localArrayList = new ArrayList();
        // distinct collapses equal scores before the limit: stored 9, 9, 7, 5 returns [9, 7, 5].
        // Fewer than three distinct scores return a shorter list.
        String query = "SELECT distinct score FROM highscore where gaming=" + userCatId + " AND game=" + dbName + " order by score desc limit 3";
        Cursor localCursor = database.rawQuery(query, null);
        for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor.moveToNext())
            localArrayList.add(Float.valueOf(localCursor.getFloat(0)));
        localCursor.close();
        return localArrayList;
    }

    /**
     * Clears string_values when it has rows, then inserts each key/value pair of one map. An empty
     * argument list leaves the table empty. The reused ContentValues has both keys overwritten on
     * each pass.
     */
    public static void replaceStringValues(ArrayList<HashMap<String, String>> paramArrayList) {
        Cursor localCursor = database.rawQuery("SELECT * FROM string_values", null);
        ContentValues localContentValues = new ContentValues();
        HashMap<String, String> hashMap = new HashMap<>();
        int count = localCursor.getCount();
        localCursor.close();

        if (count > 0) {
            try {
                database.delete("string_values", null, null);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        // only the last map of the list is stored
        for (int i = 0; i < paramArrayList.size(); i++) {
            hashMap = paramArrayList.get(i);
        }
        Iterator localIterator = hashMap.keySet().iterator();
        int j = 0;
        while (localIterator.hasNext()) {
            String str1 = (String) localIterator.next();
            String str2 = (String) hashMap.get(str1);
            j++;
            System.out.println("keys and values : " + str1 + j);
            localContentValues.put("key", str1);
            localContentValues.put("value", str2);
            try {
                database.insert("string_values", null, localContentValues);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Same clearing step, then inserts every entry of every map in list order. A key present in
     * two maps is inserted twice unless the table rejects it.
     */
    public static void insertAllStringValues(ArrayList<HashMap<String, String>> paramArrayList) {
        Cursor localCursor = database.rawQuery("SELECT * FROM string_values", null);
        ContentValues localContentValues = new ContentValues();
        int count = localCursor.getCount();
        localCursor.close();

        if (count > 0) {
            try {
                database.delete("string_values", null, null);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        Iterator<HashMap<String, String>> localIterator = paramArrayList.iterator();
        while (localIterator.hasNext()) {
            for (Map.Entry<String, String> entry : localIterator.next().entrySet()) {
                localContentValues.put("key", entry.getKey());
                localContentValues.put("value", entry.getValue());
                try {
                    database.insert("string_values", null, localContentValues);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
    }

    public static HashMap<String, String> getStringValues(ArrayList<String> paramArrayList) {
        Cursor localCursor = null;
        HashMap<String, String> hashMap = new HashMap<>();
        String str1 = "select key, value from string_values";
        String str2 = "";
        // With a null or empty list, every row is returned. Otherwise each key is single-quoted
        // with embedded quotes doubled, and the whole list is lowercased for comparison with
        // lower(key). Example: ["It's", "Name"] gives where lower(key) in ('it''s', 'name').
        if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
            for (int j = 0; j < paramArrayList.size(); j++) {
                if (j > 0) {
                    str2 = str2 + ", ";
                }
                String str3 = "'" + ((String) paramArrayList.get(j)).replaceAll("'", "''") + "'";
                str2 = str2 + str3;
            }
            str1 = str1 + " where lower(key) in (" + str2.toLowerCase() + ")";
        }
        try {
            localCursor = database.rawQuery(str1, null);
            localCursor.moveToFirst();
            while (!localCursor.isAfterLast()) {
                // Map keys keep their stored casing, and a key stored twice keeps the value of the
                // last row read. On error the map built so far is returned.
                hashMap.put(localCursor.getString(0), localCursor.getString(1));
                localCursor.moveToNext();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        if (localCursor != null) {
            localCursor.close();
        }
        return hashMap;
    }

    public static void deleteSubscription(String product_id) {
        try {
            // Removes every subscription row for the product id. The log line runs only after the
            // delete returns without error.
            database.delete("subscription_detail", "product_id = ?", new String[]{String.valueOf(product_id)});
            Log.i("NewSubscriptions", "subscrption detail deleted from db " + product_id);
        } catch (SQLException localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Returns the last row read, or null when the table is empty, the database is closed, or the
     * query fails. Columns are three strings, then purchase and expire times as longs, then
     * is_auto_renewing, where 1 becomes true.
     */
    public static SubscriptionDetail getSubscriptionDetail() {
        SubscriptionDetail subscriptionDetail = null;
        if (database != null) {
            try {
                Cursor localCursor = database.rawQuery("select * from subscription_detail", null);
                localCursor.moveToFirst();
                while (!localCursor.isAfterLast()) {
                    String str1 = localCursor.getString(0);
                    String str2 = localCursor.getString(1);
                    String str3 = localCursor.getString(2);
                    long str4 = localCursor.getLong(3);
                    long str5 = localCursor.getLong(4);
                    int str6 = localCursor.getInt(5);

                    if (str6 == 1) {
                        subscriptionDetail = new SubscriptionDetail(str1, str2, str3, str4, str5, true);
                    } else {
                        subscriptionDetail = new SubscriptionDetail(str1, str2, str3, str4, str5, false);
                    }
                    localCursor.moveToNext();
                }
                localCursor.close();
            } catch (SQLiteException e) {
                Log.i("NewSubscriptions", "get subscrption detail SQLiteException:- " + e);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("NewSubscriptions", "get subscrption detail Exception:- " + e);
            }

            return subscriptionDetail;
        }

        return subscriptionDetail;
    }

    public static boolean hasNoSubscriptions() {
        boolean status;
        // exists() yields 1 or 0, so the result is true only when subscription_detail has no rows.
        // A missing table makes rawQuery throw to the caller.
        String query = "select exists(select 1 from subscription_detail );";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        int i = cursor.getInt(0);

        status = !(i == 1);
        cursor.close();
        return status;
    }

    public static void setCategorySyncStatus(String categoryName, int updateStatus) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("is_syn", updateStatus);

        try {
            // Lowercasing with Locale.ROOT avoids locale-specific mappings such as the Turkish
            // dotless i. LIKE also ignores ASCII case, and % or _ in the name act as wildcards.
            // Every matching category gets the new is_syn value.
            database.update("user_staple_category", localContentValues, " cat_name LIKE ?", new String[]{categoryName.toLowerCase(Locale.ROOT)});
            System.out.println("SyncQuickList: category status change in userDb is syned. catName :- " + categoryName);

        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }

    public static int getCategoryIdByName(String comingCatName) {
        // Lowercases with the default locale, unlike setCategorySyncStatus. Returns the cat_id of
        // the last LIKE match, or 0 when nothing matches.
        comingCatName = comingCatName.toLowerCase();
        int catId = 0;
        String localCursor = "select cat_id from user_staple_category where cat_name LIKE ?";
        Cursor cursor = database.rawQuery(localCursor, new String[]{comingCatName});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            catId = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();

        System.out.println("SyncQuickList: delete cat id and name :- " + catId + " , " + comingCatName);
        return catId;
    }

    public static void deleteStapleCategory(int catId) {
        try {
            // Removes only the category row. The matching staple word column stays until
            // removeStapleWordColumn runs.
            database.delete("user_staple_category", "cat_id = " + catId, null);
            System.out.println("SyncQuickList: cat id is deleted :- " + catId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeStapleWordColumn(String paramString) {
        String str4 = paramString.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        ArrayList<String> localArrayList1 = new ArrayList();
        ArrayList<String> localArrayList2 = new ArrayList();
        ArrayList<String> localArrayList3 = new ArrayList();

        Cursor localCursor = database.rawQuery("pragma table_info(user_staple_word);", null);

        while (localCursor.moveToNext()) {
            String str1 = localCursor.getString(localCursor.getColumnIndex("name"));
            String str2 = localCursor.getString(localCursor.getColumnIndex("type"));
            int notnull = localCursor.getInt(localCursor.getColumnIndex("notnull"));
            boolean bool1 = false;
            if (notnull == 1) {
                bool1 = true;
            }
            int pk = localCursor.getInt(localCursor.getColumnIndex("pk"));
            boolean bool2 = false;
            if (pk == 1) {
                bool2 = true;
            }
            // The target column is matched case-insensitively and left out of both the copy list
            // and the new column definitions.
            if (!str1.equalsIgnoreCase(str4)) {
                localArrayList1.add(str1);
            }
            String str3 = "`" + str1 + "` " + str2 + " ";
            if (bool1) {
                str3 = str3+ " NOT NULL ";
            }
            // dflt_value holds the default as written in the schema. A NULL value (no default)
            // matches no case and adds nothing; a string default such as 0 is inserted as written.
            switch (localCursor.getType(localCursor.getColumnIndex("dflt_value"))) {
                case Cursor.FIELD_TYPE_STRING:
                    str3 += " DEFAULT " + localCursor.getString(localCursor.getColumnIndex("dflt_value")) + " ";
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    str3 += " DEFAULT " + localCursor.getFloat(localCursor.getColumnIndex("dflt_value")) + " ";
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    str3 += " DEFAULT " + localCursor.getInt(localCursor.getColumnIndex("dflt_value")) + " ";
                    break;
            }
            if (!str1.equalsIgnoreCase(str4)) {
                localArrayList2.add(str3);
            }
            // Only columns whose pk value is 1 are collected for the PRIMARY KEY clause. For
            // user_staple_word that is set_id.
            if (bool2) {
                localArrayList3.add("`" + str1 + "`");
            }
        }
        localCursor.close();

        String str1 = TextUtils.join(", ", localArrayList1);
        if (localArrayList3.size() > 0) {
            localArrayList2.add("PRIMARY KEY(" + TextUtils.join(", ", localArrayList3) + ")");
        }
        String str2 = TextUtils.join(", ", localArrayList2);
        // Rename, create, copy the named columns, drop the old table, all in one transaction: any
        // failure rolls back to the original table, and with no catch the exception reaches the
        // caller. str4, str2 and str1 are reused for SQL text only after their earlier values are
        // consumed.
        database.beginTransaction();
        try {
            String str3 = "ALTER TABLE user_staple_word RENAME TO user_staple_word_old;";

            database.execSQL(str3);

            str4 = "CREATE TABLE user_staple_word (" + str2 + ");";

            database.execSQL(str4);

            str2 = "INSERT INTO user_staple_word (" + str1 + ") SELECT " + str1 + " FROM user_staple_word_old;";

            database.execSQL(str2);

            str1 = "DROP TABLE user_staple_word_old;";

            database.execSQL(str1);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Returns column 2 of the first uninstalled row. It returns "" when no such row exists,
     * because reading the empty cursor throws and the exception is caught, or when the query
     * fails.
     */
    public static String getFirstUninstalledAudioName() {
        String localObject;
        try {
            String query = "select * from installed_audio_package where installed=0 limit 1";
            Cursor cursor = database.rawQuery(query, null);
            try {
                cursor.moveToFirst();
                localObject = cursor.getString(2);
            } finally {
                cursor.close();
            }
        } catch (Exception localException) {
            localObject = "";
        }
        return localObject;
    }

    public static void logUpdatedLanguages() {
        // Diagnostic only: prints column 2 of each row with isUpdated 1, the column that
        // upgradeTables adds.
        Cursor cursor = database.rawQuery("select * from installed_audio_package where isUpdated = 1 ", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            System.out.println("cur lang :" + cursor.getString(2));
        }
        cursor.close();
    }

    /**
     * Sets is_sync to 1 on every row with this pair id, reversing markAllKeyTagsUnsynced for that
     * id.
     */
    public static void markKeyTagSynced(int pairId) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("is_sync", Integer.valueOf(1));
        try {
            database.update("key_tag", localContentValues, "pair_key_id = " + pairId, null);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static void updateWordOfTheDayFlags(ArrayList<Category> paramArrayList) {
        // One update per category, matched by id_cat: isSelected writes 1, otherwise 0. An empty
        // list changes nothing.
        for (int i = 0; i < paramArrayList.size(); i++) {
            ContentValues localContentValues = new ContentValues();
            Integer integer = 0;
            if (paramArrayList.get(i).isSelected) {
                integer = 1;
            }
            localContentValues.put("wod_active", integer);
            try {
                database.update("`user_category`", localContentValues,
                        "id_cat = " + paramArrayList.get(i).id, null);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Counts rows with wod_active 1 and returns true when every row is active, including an empty
     * table where 0 equals 0. Example: of 5 rows, 1 active returns false and saves that category's
     * English name; 3 active returns false and saves nothing.
     */
    public static boolean isAllCategoriesActive(Context context) {
        boolean localBoolean = false;
        SharedPreferences.Editor localEditor = context
                .getSharedPreferences(
                        "com.seltavik.ld.lang.portuguese.myPref",
                        0).edit();
        String str1 = null;
        int i = 0;
        Cursor localCursor = database
                .rawQuery(
                        " select id_cat ,name_cat,Cat_name_english, wod_active from `user_category`",
                        null);
        for (localCursor.moveToFirst(); !localCursor
                .isAfterLast(); localCursor.moveToNext()) {
            if (localCursor.getInt(3) == 1) {
                // Column 2 of this select is Cat_name_english. Only the last active name is kept,
                // and it is used only when exactly one category is active.
                str1 = localCursor.getString(2);
                i++;
            }
        }
        System.out.println("count categories: " + localCursor.getCount() + " "
                + i);

        if (localCursor.getCount() == i) {
            localBoolean = true;
        } else if (i == 1) {

            localEditor.putString("wordOfTheDayCategoryName", str1)
                    .apply();
        }

        localCursor.close();
        return localBoolean;
    }

    public static void resetStapleWordColumn(String paramString) {
        String str1 = paramString.replaceAll("[^a-zA-Z0-9]", " ")
                .replaceAll(" ", "_").toLowerCase();

        ContentValues localContentValues = new ContentValues();
        localContentValues.put(str1, Integer.valueOf(0));
        try {
            // update with an empty where clause applies to every row, so the category column is
            // cleared for all words. An unknown column makes update throw, and the exception is
            // printed.
            database.update("user_staple_word", localContentValues, "", null);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }

    public static void markCategorySynced(String catName) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("is_syn", 1);

        try {
            // Same LIKE match as setCategorySyncStatus, with the status fixed at 1.
            database.update("user_staple_category", localContentValues, " cat_name LIKE ?", new String[]{catName.toLowerCase(Locale.ROOT)});
            System.out.println("SyncQuickList: category status change in userDb is syned. catName :- " + catName);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
