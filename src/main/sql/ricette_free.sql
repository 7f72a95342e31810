-- Source of src/main/assets/ricette_free.png, the database that DataBaseHelper copies on the
-- first start. Rebuild it with:
--   rm -f src/main/assets/ricette_free.png && sqlite3 src/main/assets/ricette_free.png < src/main/sql/ricette_free.sql
CREATE TABLE versione_db (id_versione TEXT);
INSERT INTO versione_db VALUES ('1.3');

CREATE TABLE ricetta (id INTEGER PRIMARY KEY, descrizione TEXT, tipo_piatto TEXT, prg_tipo_piatto INTEGER,
  difficolta INTEGER, preferito TEXT, ric_free INTEGER, nick TEXT, tempo_preparazione TEXT, tempo_cottura TEXT,
  tempo_totale TEXT, numero_persone TEXT, link TEXT, curiosita_cock TEXT, tipo_cock TEXT, tempo_prep_cock TEXT);
INSERT INTO ricetta VALUES
 (1, 'Bruschetta', 'A', 1, 1, '0', 1, 'Anna', '10 min', '5 min', '15 min', '4', 'https://recipes.example/bruschetta', NULL, NULL, NULL),
 (2, 'Cheese puffs', 'A', 1, 2, '0', 1, 'Marco', '20 min', '25 min', '45 min', '6', 'https://recipes.example/cheese-puffs', NULL, NULL, NULL),
 (3, 'Pancakes', 'B', 2, 1, '0', 1, 'Anna', '10 min', '15 min', '25 min', '4', 'https://recipes.example/pancakes', NULL, NULL, NULL),
 (4, 'Cheese omelette', 'B', 2, 2, '0', 1, 'Luca', '5 min', '10 min', '15 min', '2', 'https://recipes.example/omelette', NULL, NULL, NULL),
 (5, 'Roast potatoes', 'O', 3, 1, '0', 1, 'Marco', '10 min', '45 min', '55 min', '4', 'https://recipes.example/roast-potatoes', NULL, NULL, NULL),
 (6, 'Glazed carrots', 'O', 3, 2, '0', 1, 'Sara', '10 min', '20 min', '30 min', '4', 'https://recipes.example/glazed-carrots', NULL, NULL, NULL),
 (7, 'Tomato soup', 'S', 4, 1, '0', 1, 'Sara', '15 min', '30 min', '45 min', '4', 'https://recipes.example/tomato-soup', NULL, NULL, NULL),
 (8, 'Potato soup', 'S', 4, 3, '0', 1, 'Luca', '15 min', '40 min', '55 min', '4', 'https://recipes.example/potato-soup', NULL, NULL, NULL),
 (9, 'Lemon chicken', 'C', 5, 2, '0', 1, 'Anna', '15 min', '35 min', '50 min', '4', 'https://recipes.example/lemon-chicken', NULL, NULL, NULL),
 (10, 'Chicken risotto', 'C', 5, 4, '0', 1, 'Marco', '20 min', '30 min', '50 min', '4', 'https://recipes.example/chicken-risotto', NULL, NULL, NULL),
 (11, 'Lemon cake', 'D', 6, 3, '0', 1, 'Sara', '25 min', '40 min', '65 min', '8', 'https://recipes.example/lemon-cake', NULL, NULL, NULL),
 (12, 'Rice pudding', 'D', 6, 2, '0', 1, 'Luca', '5 min', '40 min', '45 min', '4', 'https://recipes.example/rice-pudding', NULL, NULL, NULL),
 (13, 'Mojito', 'K', 7, 1, '0', 1, 'Paolo', '', '', '', '1', 'https://recipes.example/mojito', 'It was a favourite of writers in old Havana.', 'L', '5');

CREATE TABLE descrizione_step (id_ricetta INTEGER, passo INTEGER, descrizione TEXT);
INSERT INTO descrizione_step VALUES
 (1, 1, 'Toast the bread. Rub it with garlic.<pic>step_bruschetta.jpg</pic>'),
 (1, 2, 'Top with chopped tomato and a drop of olive oil.'),
 (2, 1, 'Melt the butter in water and stir in the flour.'),
 (2, 2, 'Beat in the eggs and the cheese, then bake small balls.'),
 (3, 1, 'Whisk flour, eggs, milk and sugar.'),
 (3, 2, 'Cook ladlefuls in a hot pan until golden.'),
 (4, 1, 'Beat the eggs with milk and salt.'),
 (4, 2, 'Cook in a pan and fold over the cheese.'),
 (5, 1, 'Cut the potatoes and toss them with oil, salt and garlic.'),
 (5, 2, 'Roast until crisp.'),
 (6, 1, 'Boil the carrots for five minutes.'),
 (6, 2, 'Glaze them in butter and sugar.'),
 (7, 1, 'Soften the onion in olive oil.'),
 (7, 2, 'Add the tomatoes and simmer, then blend.'),
 (8, 1, 'Soften the onion in butter and add the potatoes.'),
 (8, 2, 'Cover with milk, simmer and blend.'),
 (9, 1, 'Brown the chicken with garlic in olive oil.'),
 (9, 2, 'Add the lemon juice and roast.'),
 (10, 1, 'Soften the onion in butter and toast the rice.'),
 (10, 2, 'Add the stock a little at a time, then the chicken.'),
 (11, 1, 'Cream butter and sugar, then add eggs, flour and lemon zest.'),
 (11, 2, 'Bake for forty minutes.'),
 (12, 1, 'Simmer the rice in the milk.'),
 (12, 2, 'Stir in the sugar and serve warm.'),
 (13, 1, 'Crush the mint with lime and sugar.'),
 (13, 2, 'Add ice and rum, then stir.');

CREATE TABLE ingrediente (id INTEGER PRIMARY KEY, descrizione TEXT);
INSERT INTO ingrediente VALUES
 (1, 'Egg'), (2, 'Flour'), (3, 'Butter'), (4, 'Sugar'), (5, 'Milk'), (6, 'Salt'), (7, 'Olive oil'),
 (8, 'Tomato'), (9, 'Onion'), (10, 'Garlic'), (11, 'Potato'), (12, 'Carrot'), (13, 'Bread'),
 (14, 'Rice'), (15, 'Chicken'), (16, 'Lemon'), (17, 'Mint'), (18, 'Rum'), (19, 'Lime'), (20, 'Cheese'),
 (21, 'Stock'), (9999, 'INTESTAZIONE MENU');

CREATE TABLE ingredienti_ricette (id_ricetta INTEGER, id_ingredienti INTEGER, quantita TEXT);
INSERT INTO ingredienti_ricette VALUES
 (1, 13, '4 slices'), (1, 8, '2'), (1, 10, '1 clove'), (1, 7, '2 tbsp'),
 (2, 2, '100 g'), (2, 3, '80 g'), (2, 1, '3'), (2, 20, '100 g'),
 (3, 2, '200 g'), (3, 1, '2'), (3, 5, '300 ml'), (3, 4, '1 tbsp'),
 (4, 1, '3'), (4, 5, '2 tbsp'), (4, 20, '50 g'), (4, 6, '1 pinch'),
 (5, 11, '1 kg'), (5, 7, '3 tbsp'), (5, 6, '1 tsp'), (5, 10, '2 cloves'),
 (6, 12, '500 g'), (6, 3, '30 g'), (6, 4, '1 tbsp'), (6, 6, '1 pinch'),
 (7, 8, '800 g'), (7, 9, '1'), (7, 7, '2 tbsp'), (7, 6, '1 tsp'),
 (8, 11, '600 g'), (8, 9, '1'), (8, 5, '500 ml'), (8, 3, '30 g'),
 (9, 15, '1 kg'), (9, 16, '2'), (9, 10, '3 cloves'), (9, 7, '3 tbsp'),
 (10, 14, '320 g'), (10, 15, '300 g'), (10, 9, '1'), (10, 3, '40 g'), (10, 9999, 'For the stock'), (10, 21, '1 l'),
 (11, 2, '250 g'), (11, 4, '200 g'), (11, 1, '4'), (11, 16, '1'), (11, 3, '200 g'),
 (12, 14, '100 g'), (12, 5, '1 l'), (12, 4, '80 g'),
 (13, 18, '5 cl'), (13, 19, '1'), (13, 17, '10 leaves'), (13, 4, '2 tsp');

CREATE TABLE menu (id INTEGER, descrizione TEXT);
CREATE TABLE menu_ricetta (id_menu INTEGER, id_ricetta INTEGER);
CREATE TABLE lista_spesa (id INTEGER, descrizione TEXT);
CREATE TABLE lista_spesa_ricetta (id_lista INTEGER, id_ingrediente INTEGER, id_ricetta INTEGER, quantita TEXT,
  acquistato INTEGER, PRIMARY KEY (id_lista, id_ingrediente, id_ricetta));

CREATE TABLE glossario (vocabolo TEXT, significato TEXT);
INSERT INTO glossario VALUES
 ('Al dente', 'Cooked until firm to the bite.'),
 ('Au gratin', 'Topped with cheese or crumbs and browned.'),
 ('Blanch', 'Boil briefly, then cool in cold water.'),
 ('Braise', 'Brown, then cook slowly in a little liquid.'),
 ('Caramelize', 'Heat sugar until it turns brown.');

CREATE TABLE vini (id INTEGER PRIMARY KEY, nome TEXT, anno TEXT, formato TEXT, tipologia TEXT, colore TEXT, nazione TEXT,
  regione TEXT, produttore TEXT, cantina TEXT, classificazione TEXT, denominazione TEXT, alcohol TEXT, temperatura TEXT,
  prezzo TEXT, descrizione TEXT, sapore TEXT, profumo TEXT, abbinamento TEXT, url TEXT);
INSERT INTO vini VALUES
 (1, 'Hill Red', '2019', '0.75 l', 'Still', 'Ruby red', 'Italy', 'Tuscany', 'Rossi Estate', 'Rossi Cellars', 'DOCG',
  'Chianti', '13', '18', '15 EUR', 'Deep ruby red. Notes of cherry and violet.', 'Dry and balanced', 'Red fruit and spice',
  'Red meat. Aged cheese.', 'https://wines.example/hill-red');
