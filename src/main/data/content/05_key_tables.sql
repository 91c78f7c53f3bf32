-- The older key tables, filled from the words above: one key per word and language.
INSERT INTO key_cat (key_cat_id, key_grp_cat_name)
  SELECT cat_id, english FROM category WHERE type = 'super category' ORDER BY cat_id;

INSERT INTO pair_key (key_id, key_name, set_id, key_type_id, key_cat_id)
  SELECT set_id * 10 + key_type_id, substr(cell, 9, instr(cell, '|') - 9), set_id, key_type_id, cat_id
  FROM (SELECT m.set_id, l.key_type_id, c.cat_id,
          CASE l.key_type_id
            WHEN 1 THEN m.[english]
            WHEN 2 THEN m.[french]
            WHEN 3 THEN m.[german]
            WHEN 4 THEN m.[spanish]
            WHEN 5 THEN m.[american english]
            WHEN 6 THEN m.[british english]
          END AS cell
        FROM masterword m
        JOIN category c ON c.english = m.category
        CROSS JOIN ctrl_language l)
  ORDER BY set_id, key_type_id;
