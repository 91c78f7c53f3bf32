-- Starts the label cache with the English labels of the content database, which the build
-- attaches as "content" (build/make-dbs.py).
INSERT INTO string_values (key, value)
  SELECT keys, english FROM content.app_messages ORDER BY keys;
