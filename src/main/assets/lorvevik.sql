CREATE TABLE distributor (paid_id TEXT PRIMARY KEY, name TEXT, dt TEXT, count TEXT, mobile TEXT, mname TEXT, lname TEXT, mobile_account TEXT, status TEXT);
CREATE TABLE menu (cat_id INTEGER PRIMARY KEY, name TEXT);
-- status "2": not open yet, the screens stay where they are. home_id: the home picture that lists it.
CREATE TABLE sub_menu (name TEXT PRIMARY KEY, cat_id INTEGER, status TEXT, home_id INTEGER);
-- The kits: price is the MRP, discount its percent off, weight in kg.
CREATE TABLE product (pid INTEGER PRIMARY KEY, sub_menu TEXT, name TEXT, image TEXT, price INTEGER, discount INTEGER, kit_price INTEGER, bv INTEGER, weight REAL);
CREATE TABLE offer (sub_menu TEXT, image TEXT, title TEXT);
CREATE TABLE home (home_id INTEGER PRIMARY KEY, image TEXT);
-- status "Incomplete" until the prospect's order is paid, then "Complete" (at complete_dt).
-- sent, here and below: 1 once Synchronize has given the record to the server.
CREATE TABLE prospect (prospect_id INTEGER PRIMARY KEY, paid_id TEXT, name TEXT, mname TEXT, lname TEXT, mobile TEXT, email TEXT, gender TEXT, count TEXT, dt TEXT, status TEXT, complete_dt TEXT, sent INTEGER DEFAULT 0);
CREATE TABLE cart (prospect_id INTEGER, pid INTEGER, qty INTEGER, dt TEXT, sent INTEGER DEFAULT 0);
-- The offices a prospect's kits are picked up at or sent from.
CREATE TABLE office (name TEXT);
-- The pincodes couriers deliver to.
CREATE TABLE pincode (pincode TEXT PRIMARY KEY, city TEXT, state TEXT);
-- The courier charge for a parcel of up to max_weight kg.
CREATE TABLE courier_rate (max_weight REAL, charge REAL);
-- The address a prospect's courier order goes to, one a prospect.
CREATE TABLE courier_detail (prospect_id INTEGER PRIMARY KEY, title TEXT, name TEXT, mname TEXT, lname TEXT, address TEXT, landmark TEXT, city TEXT, state TEXT, pincode TEXT, phone TEXT, dt TEXT, sent INTEGER DEFAULT 0);
-- A prospect's paid order; order_no is the number the prospect is given.
CREATE TABLE payment (order_no INTEGER PRIMARY KEY, prospect_id INTEGER, office TEXT, mode TEXT, amount TEXT, deliver_type TEXT, dt TEXT, sent INTEGER DEFAULT 0);
INSERT INTO menu VALUES (1, 'Kits'), (2, 'Suit Lengths');
INSERT INTO sub_menu VALUES ('Smart Kit', 1, '1', 1), ('Cosmetic Kit', 1, '1', 1), ('Premium Suit Length', 2, '1', 2), ('Designer Suit Length', 2, '2', 2);
INSERT INTO product VALUES
	(1, 'Smart Kit', 'Smart Kit', 'smart_kit_11999.png', 13999, 14, 11999, 6000, 2.5),
	(2, 'Cosmetic Kit', 'Cosmetic Products', 'cosmetic_products_11999.png', 13999, 14, 11999, 6000, 1.5),
	(3, 'Premium Suit Length', 'Premium Suit Length', 'premimum_suit_length_9999.png', 11999, 17, 9999, 5000, 1.2),
	(4, 'Premium Suit Length', 'Premium Suit Length Plus', 'premimum_suit_length_11999.png', 13999, 14, 11999, 6000, 1.5);
INSERT INTO offer VALUES
	('Smart Kit', 'free_food_coupons.png', 'Free Food Coupons'),
	('Smart Kit', 'tour_voucher.png', 'Tour Voucher'),
	('Cosmetic Kit', 'free_food_coupons.png', 'Free Food Coupons'),
	('Premium Suit Length', 'tour_voucher.png', 'Tour Voucher');
INSERT INTO home VALUES (1, 'banner1.png'), (2, 'banner2.png');
INSERT INTO office VALUES ('Delhi Office'), ('Mumbai Office');
INSERT INTO pincode VALUES ('110001', 'New Delhi', 'Delhi'), ('400001', 'Mumbai', 'Maharashtra');
INSERT INTO courier_rate VALUES (0.5, 40), (1, 60), (2, 90), (5, 150), (1000, 250);
