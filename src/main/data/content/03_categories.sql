-- Super categories; each image is a file in the zip's image/ folder.
INSERT INTO category (cat_id, [english], [french], [german], [spanish], [american english], [british english], type, image, is_active, game_cat_activies, Wod_status, cat_order) VALUES
(1, 'Animals', 'Animaux', 'Tiere', 'Animales', 'Animals', 'Animals', 'super category', 'animals.png', 1, 1, 1, 1),
(2, 'Food', 'Nourriture', 'Essen', 'Comida', 'Food', 'Food', 'super category', 'food.png', 1, 1, 1, 2),
(3, 'Numbers', 'Nombres', 'Zahlen', 'Números', 'Numbers', 'Numbers', 'super category', 'numbers.png', 1, 1, 1, 3),
(4, 'Body', 'Corps', 'Körper', 'Cuerpo', 'Body', 'Body', 'super category', 'body.png', 1, 1, 1, 4),
(7, 'Clothes', 'Vêtements', 'Kleidung', 'Ropa', 'Clothes', 'Clothes', 'super category', 'clothes.png', 1, 1, 1, 7),
(8, 'House', 'Maison', 'Haus', 'Casa', 'House', 'House', 'super category', 'house.png', 1, 1, 1, 8),
(9, 'Transport', 'Transports', 'Verkehr', 'Transporte', 'Transport', 'Transport', 'super category', 'transport.png', 1, 1, 1, 9),
-- The app's own quick lists (type 'user category'): the staples page lists them under the user's lists,
-- and their words are the masterword rows whose user_category holds the English name.
(5, 'Farm', 'Ferme', 'Bauernhof', 'Granja', 'Farm', 'Farm', 'user category', NULL, 1, 0, 0, 5),
(6, 'Fruit', 'Fruits', 'Obst', 'Frutas', 'Fruit', 'Fruit', 'user category', NULL, 1, 0, 0, 6);
