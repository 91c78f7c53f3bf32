-- Content database pkg_iLP_ldprodlangpkg.db: the tables and columns the app reads.
-- Every language has one column in ctrl_language, category and masterword, named by
-- lower(ctrl_language.key_type_name), and one column in app_messages, named the same without spaces.
-- SyncDatabaseHelper opens this file at version 2.
PRAGMA user_version = 2;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata (locale) VALUES ('en_US');

-- Languages. is_default = 1 marks the native (base) language, fm_active = 1 the language being learnt;
-- the app moves both flags when the user picks other languages.
CREATE TABLE ctrl_language (
  key_type_id INTEGER PRIMARY KEY,
  key_type_name TEXT NOT NULL,
  key_type_image TEXT,
  key_code TEXT,
  key_type_translation TEXT,
  lang_iso_code TEXT,
  is_default INTEGER NOT NULL DEFAULT 0,
  is_active INTEGER NOT NULL DEFAULT 1,
  fm_active INTEGER NOT NULL DEFAULT 0,
  show_lang_tag INTEGER NOT NULL DEFAULT 1,
  package_europe2_lang INTEGER NOT NULL DEFAULT 1,
  [english] TEXT,
  [french] TEXT,
  [german] TEXT,
  [spanish] TEXT,
  [american english] TEXT,
  [british english] TEXT);

-- Categories. english is the English name and the key masterword.super_category holds in upper case.
CREATE TABLE category (
  cat_id INTEGER PRIMARY KEY,
  [english] TEXT,
  [french] TEXT,
  [german] TEXT,
  [spanish] TEXT,
  [american english] TEXT,
  [british english] TEXT,
  type TEXT NOT NULL DEFAULT 'super category',
  image TEXT,
  is_active INTEGER NOT NULL DEFAULT 1,
  game_cat_activies INTEGER NOT NULL DEFAULT 1,
  Wod_status INTEGER NOT NULL DEFAULT 1,
  cat_order INTEGER NOT NULL DEFAULT 0);

-- Words, one row per meaning. Each language cell reads meaning=<word>|phonetic=<IPA>|audio=<file>;
-- the audio file and the image are looked up in <external files>/voice/ once a pack is downloaded.
CREATE TABLE masterword (
  set_id INTEGER PRIMARY KEY,
  key_id INTEGER,
  [english] TEXT,
  [french] TEXT,
  [german] TEXT,
  [spanish] TEXT,
  [american english] TEXT,
  [british english] TEXT,
  image TEXT,
  super_category TEXT,
  category TEXT,
  user_category TEXT,
  is_sample INTEGER NOT NULL DEFAULT 0,
  new_word_status INTEGER NOT NULL DEFAULT 0,
  set_order INTEGER NOT NULL DEFAULT 0);

-- UI labels, copied into the user database's string_values for the chosen native language.
CREATE TABLE app_messages (
  keys TEXT PRIMARY KEY,
  english TEXT,
  french TEXT,
  german TEXT,
  spanish TEXT,
  americanenglish TEXT,
  britishenglish TEXT);

-- Older key tables that some screens still query.
CREATE TABLE key_cat (key_cat_id INTEGER PRIMARY KEY, key_grp_cat_name TEXT);
CREATE TABLE pair_key (key_id INTEGER PRIMARY KEY, key_name TEXT, set_id INTEGER, key_type_id INTEGER, key_cat_id INTEGER);
CREATE TABLE old_id_map (old_id INTEGER PRIMARY KEY, set_id INTEGER);
-- The languages under their old table name, which the games join to pair_key.key_type_id: a view of ctrl_language,
-- so it always holds the user's current languages (the splash reads them from here on an update) and a settings
-- change written to it lands in ctrl_language, which the settings screen reads.
CREATE VIEW key_type AS SELECT key_type_id, key_type_name, is_active, is_default, fm_active FROM ctrl_language;
CREATE TRIGGER key_type_update INSTEAD OF UPDATE ON key_type BEGIN
  UPDATE ctrl_language SET is_active = NEW.is_active, is_default = NEW.is_default, fm_active = NEW.fm_active
  WHERE key_type_id = OLD.key_type_id;
END;
