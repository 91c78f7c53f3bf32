-- Languages: English (1) is the first native language, French (2) the first language to learn.
-- Ids 37 and 45 (the languages with their own fonts) are not among them.
INSERT INTO ctrl_language (key_type_id, key_type_name, key_type_image, key_code, key_type_translation, lang_iso_code, is_default, is_active, fm_active, show_lang_tag, package_europe2_lang, [english], [french], [german], [spanish], [american english], [british english]) VALUES
(1, 'English', 'english.png', 'en', 'English', 'en-GB', 1, 1, 0, 1, 1, 'English', 'Anglais', 'Englisch', 'Inglés', 'English', 'English'),
(2, 'French', 'french.png', 'fr', 'Français', 'fr-FR', 0, 1, 1, 1, 1, 'French', 'Français', 'Französisch', 'Francés', 'French', 'French'),
(3, 'German', 'german.png', 'de', 'Deutsch', 'de-DE', 0, 1, 0, 1, 1, 'German', 'Allemand', 'Deutsch', 'Alemán', 'German', 'German'),
(4, 'Spanish', 'spanish.png', 'es', 'Español', 'es-ES', 0, 1, 0, 1, 1, 'Spanish', 'Espagnol', 'Spanisch', 'Español', 'Spanish', 'Spanish'),
(5, 'American English', 'americanenglish.png', 'en', 'American English', 'en-US', 0, 1, 0, 1, 1, 'American English', 'Anglais américain', 'Amerikanisches Englisch', 'Inglés americano', 'American English', 'American English'),
(6, 'British English', 'britishenglish.png', 'en', 'British English', 'en-GB', 0, 1, 0, 1, 1, 'British English', 'Anglais britannique', 'Britisches Englisch', 'Inglés británico', 'British English', 'British English');
