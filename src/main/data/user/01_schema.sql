-- User database userDB.db: copied from the assets on the first start. The tables the app only
-- reads or fills; the others (user_category, the staple tables, subscription_detail, ...) it creates itself.
-- Columns read by position: installed_audio_package.name (2), all_package (0, 1, 2, 5, 9),
-- key_tag.pair_key_id (2), user_cat (0, 1, 2).
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata (locale) VALUES ('en_US');

CREATE TABLE installed_audio_package (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  product_id TEXT,
  name TEXT,
  installed INTEGER DEFAULT 0,
  date INTEGER,
  from_alert INTEGER DEFAULT 0,
  isUpdated INTEGER DEFAULT 0,
  isAudioDelete INTEGER DEFAULT 0);

CREATE TABLE all_package (
  product_id TEXT,
  type TEXT,
  name TEXT,
  description TEXT,
  icon_image TEXT,
  latest_version TEXT,
  zip_name TEXT,
  installed INTEGER DEFAULT 0,
  version TEXT,
  is_package INTEGER DEFAULT 0,
  isAudioDelete INTEGER DEFAULT 0);

CREATE TABLE key_tag (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_cat_id INTEGER,
  pair_key_id INTEGER,
  db_name TEXT,
  is_sync INTEGER DEFAULT 0);

CREATE TABLE user_cat (
  user_cat_id INTEGER PRIMARY KEY,
  name TEXT,
  value INTEGER DEFAULT 0,
  db_name TEXT);

CREATE TABLE highscore (score REAL, gaming INTEGER, game INTEGER);

-- The label cache every screen reads.
CREATE TABLE string_values (key TEXT, value TEXT);
