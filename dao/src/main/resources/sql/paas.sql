-- Schema of the mshow_paas database (table per entity: t_ + snake_case of the class name without Dbto;
-- column per property: f_ + snake_case). Loadable with the mariadb client.

DROP TABLE IF EXISTS t_site_content_green_config;
CREATE TABLE t_site_content_green_config (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_use_status TINYINT(1),
  f_text_scenes TEXT,
  f_photo_scenes TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site_database_connect;
CREATE TABLE t_site_database_connect (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site;
CREATE TABLE t_site (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site_domain_alias;
CREATE TABLE t_site_domain_alias (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_alias_domain TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site_mapp_share_frame_template;
CREATE TABLE t_site_mapp_share_frame_template (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_object_type VARCHAR(64),
  f_template_pic_url TEXT,
  f_watermarks_json TEXT,
  f_use_sorter INT,
  f_use_status TINYINT(1),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site_system_config;
CREATE TABLE t_site_system_config (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site_tdt_paas_access;
CREATE TABLE t_site_tdt_paas_access (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_account TEXT,
  f_passwd TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site_third_secret_access;
CREATE TABLE t_site_third_secret_access (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site_url_extract_rule;
CREATE TABLE t_site_url_extract_rule (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_site_wxpay_access;
CREATE TABLE t_site_wxpay_access (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_id INT,
  f_appid TEXT,
  f_app_type TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);
