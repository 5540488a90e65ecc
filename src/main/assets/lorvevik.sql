CREATE TABLE distributor (paid_id TEXT PRIMARY KEY, name TEXT, dt TEXT, count TEXT, mobile TEXT, mname TEXT, lname TEXT, mobile_account TEXT, status TEXT);
CREATE TABLE menu (cat_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE sub_menu (name TEXT PRIMARY KEY, cat_id INTEGER);
