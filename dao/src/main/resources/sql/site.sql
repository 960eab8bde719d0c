-- Schema of the mshow_site database (table per entity: t_ + snake_case of the class name without Dbto;
-- column per property: f_ + snake_case). Loadable with the mariadb client.

DROP TABLE IF EXISTS t_access_staff_offline_order_record;
CREATE TABLE t_access_staff_offline_order_record (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_staff_id INT,
  f_apply_user_id INT,
  f_product_order_id INT,
  f_money INT,
  f_before_surplus INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_access_staff_offline_order_surplus;
CREATE TABLE t_access_staff_offline_order_surplus (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_staff_id INT,
  f_surplus_money INT,
  f_use_status TINYINT(1),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_access_trade_product_order;
CREATE TABLE t_access_trade_product_order (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_order_no VARCHAR(64) UNIQUE,
  f_product_type VARCHAR(64),
  f_product_id INT,
  f_product_name TEXT,
  f_pay_money INT,
  f_pay_user_id INT,
  f_target_apply_user_id INT,
  f_pay_status VARCHAR(64),
  f_pay_date DATETIME,
  f_use_status VARCHAR(64),
  f_accept_referer VARCHAR(64),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_access_trade_weixin_pay_order;
CREATE TABLE t_access_trade_weixin_pay_order (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_site_order_no VARCHAR(64) UNIQUE,
  f_product_order_id INT,
  f_user_id INT,
  f_pay_money INT,
  f_pay_appid TEXT,
  f_pay_openid TEXT,
  f_weixin_status TEXT,
  f_pay_object_json TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_access_vip_server;
CREATE TABLE t_access_vip_server (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_title TEXT,
  f_price INT,
  f_server_type VARCHAR(64),
  f_period_unit VARCHAR(64),
  f_period_count INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_content_inspect_judge_record;
CREATE TABLE t_content_inspect_judge_record (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_content_type VARCHAR(64),
  f_content_id INT,
  f_inspect_cache TINYINT(1),
  f_inspect_status VARCHAR(64),
  f_inspect_desc TEXT,
  f_operate_user_id INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_custom_function;
CREATE TABLE t_custom_function (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_key VARCHAR(64),
  f_title TEXT,
  f_url TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_help_liability_declare;
CREATE TABLE t_help_liability_declare (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_use_type VARCHAR(64),
  f_version INT,
  f_title TEXT,
  f_content TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_mall_banner;
CREATE TABLE t_mall_banner (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_author_id INT,
  f_subject_type VARCHAR(64),
  f_subject_id INT,
  f_title TEXT,
  f_pic_url TEXT,
  f_use_status TINYINT(1),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_mshow_bcard;
CREATE TABLE t_mshow_bcard (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_owner_id INT,
  f_name TEXT,
  f_full_spell TEXT,
  f_head_url TEXT,
  f_front_photo_id INT,
  f_tergal_photo_id INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_mshow_pcard;
CREATE TABLE t_mshow_pcard (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_owner_id INT,
  f_style_id INT,
  f_name TEXT,
  f_full_spell TEXT,
  f_head_url TEXT,
  f_sign TEXT,
  f_phone TEXT,
  f_weixin TEXT,
  f_company TEXT,
  f_job TEXT,
  f_private_phone TINYINT(1),
  f_private_weixin TINYINT(1),
  f_private_work TINYINT(1),
  f_multi_content TEXT,
  f_expire_date DATETIME,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_mshow_pcard_statistics;
CREATE TABLE t_mshow_pcard_statistics (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_pcard_id INT,
  f_owner_id INT,
  f_pcard_num INT NOT NULL DEFAULT 0,
  f_collected_num INT NOT NULL DEFAULT 0,
  f_browse_number INT NOT NULL DEFAULT 0,
  f_card_recommend INT NOT NULL DEFAULT 0,
  f_card_care INT NOT NULL DEFAULT 0,
  f_card_toutiao_num INT NOT NULL DEFAULT 0,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_mshow_pcard_style;
CREATE TABLE t_mshow_pcard_style (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_original_photo TEXT,
  f_max_witdh INT,
  f_real_percent DOUBLE,
  f_shade_percent DOUBLE,
  f_shade_fine INT,
  f_bottom_photo TEXT,
  f_bottom_average_color TEXT,
  f_if_default TINYINT(1),
  f_sorter INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_mshow_user;
CREATE TABLE t_mshow_user (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_user_id INT,
  f_pcard_expire_date DATETIME,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_page_pwvv;
CREATE TABLE t_page_pwvv (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_postion VARCHAR(64),
  f_scope TEXT,
  f_weight INT,
  f_content TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_pcard_attent_score;
CREATE TABLE t_pcard_attent_score (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_pcard_id INT,
  f_attent_type VARCHAR(64),
  f_score INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_pcard_send_receive_status;
CREATE TABLE t_pcard_send_receive_status (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_sender_user_id INT,
  f_sended_pcard_id INT,
  f_receive_user_id INT,
  f_status VARCHAR(64),
  f_sender_forget TINYINT(1),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_pcard_user_interact;
CREATE TABLE t_pcard_user_interact (
  f_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  f_interact_type VARCHAR(64),
  f_action_user_id INT,
  f_pcard_id INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_resourse;
CREATE TABLE t_resourse (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_owner_id INT,
  f_type VARCHAR(64),
  f_res_url TEXT,
  f_origin_url TEXT,
  f_video_cover TEXT,
  f_photo_width INT,
  f_photo_height INT,
  f_history TINYINT(1),
  f_ignore_status TINYINT(1),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_activity;
CREATE TABLE t_subject_activity (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_author_id INT,
  f_original_author_id INT,
  f_title TEXT,
  f_cover TEXT,
  f_multi_content TEXT,
  f_start_time TEXT,
  f_end_time TEXT,
  f_top_show TINYINT(1),
  f_top_show_sorter DOUBLE,
  f_inspect_status VARCHAR(64),
  f_cache_inspect_status VARCHAR(64),
  f_cache_title TEXT,
  f_cache_cover TEXT,
  f_cache_multi_content TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_activity_statistics;
CREATE TABLE t_subject_activity_statistics (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_activity_id INT,
  f_author_id INT,
  f_title TEXT,
  f_activity_num INT NOT NULL DEFAULT 0,
  f_activity_stick_num INT NOT NULL DEFAULT 0,
  f_total_browse_num INT NOT NULL DEFAULT 0,
  f_total_card_num INT NOT NULL DEFAULT 0,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_album;
CREATE TABLE t_subject_album (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_author_id INT,
  f_original_author_id INT,
  f_title TEXT,
  f_description TEXT,
  f_cover TEXT,
  f_cover_photo_id INT,
  f_count INT,
  f_sorter DOUBLE,
  f_top_show TINYINT(1),
  f_top_show_sorter DOUBLE,
  f_author_user_account TEXT,
  f_author_nickname TEXT,
  f_author_portrait TEXT,
  f_author_app_type TEXT,
  f_created_time DATETIME,
  f_modify_time DATETIME,
  f_publish_status TINYINT(1),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_album_photo;
CREATE TABLE t_subject_album_photo (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_album_id INT,
  f_author_id INT,
  f_original_author_id INT,
  f_resourse_id INT,
  f_res_url TEXT,
  f_cover_res_url TEXT,
  f_video_status TINYINT(1),
  f_title TEXT,
  f_sorter DOUBLE,
  f_width INT,
  f_height INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_album_statistics;
CREATE TABLE t_subject_album_statistics (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_album_id INT,
  f_author_id INT,
  f_title TEXT,
  f_browse_number INT NOT NULL DEFAULT 0,
  f_recommend_number INT NOT NULL DEFAULT 0,
  f_comment_number INT NOT NULL DEFAULT 0,
  f_photo_number INT NOT NULL DEFAULT 0,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_diary;
CREATE TABLE t_subject_diary (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_author_id INT,
  f_original_author_id INT,
  f_title TEXT,
  f_mutli_content TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_goods;
CREATE TABLE t_subject_goods (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_author_id INT,
  f_goods_title_name TEXT,
  f_goods_description TEXT,
  f_goods_cover TEXT,
  f_price INT,
  f_use_status TINYINT(1),
  f_sorter DOUBLE,
  f_top_show TINYINT(1),
  f_top_show_sorter DOUBLE,
  f_author_user_account TEXT,
  f_author_nickname TEXT,
  f_author_portrait TEXT,
  f_author_app_type TEXT,
  f_created_time DATETIME,
  f_publish_status TINYINT(1),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_goods_statistics;
CREATE TABLE t_subject_goods_statistics (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_goods_id INT,
  f_author_id INT,
  f_browse_number INT NOT NULL DEFAULT 0,
  f_recommend_number INT NOT NULL DEFAULT 0,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_overview;
CREATE TABLE t_subject_overview (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_subject_type VARCHAR(64),
  f_subject_id INT,
  f_author_id INT,
  f_author_user_account TEXT,
  f_author_nickname TEXT,
  f_author_portrait TEXT,
  f_author_app_type TEXT,
  f_subject_title_name TEXT,
  f_subject_description TEXT,
  f_subject_cover TEXT,
  f_browse_number INT,
  f_recommend_number INT,
  f_comment_number INT,
  f_photo_number INT,
  f_video_number INT,
  f_created_time DATETIME,
  f_modify_time DATETIME,
  f_publish_status TINYINT(1),
  f_del_status TINYINT(1),
  f_pcard_id INT,
  f_subject_activity INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_special;
CREATE TABLE t_subject_special (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_author_id INT,
  f_original_author_id INT,
  f_title TEXT,
  f_description TEXT,
  f_cover TEXT,
  f_multi_content TEXT,
  f_top_show TINYINT(1),
  f_top_show_sorter DOUBLE,
  f_inspect_status VARCHAR(64),
  f_cache_inspect_status VARCHAR(64),
  f_cache_title TEXT,
  f_cache_description TEXT,
  f_cache_cover TEXT,
  f_cache_multi_content TEXT,
  f_author_user_account TEXT,
  f_author_nickname TEXT,
  f_author_portrait TEXT,
  f_author_app_type TEXT,
  f_created_time DATETIME,
  f_modify_time DATETIME,
  f_publish_status TINYINT(1),
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_special_statistics;
CREATE TABLE t_subject_special_statistics (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_special_id INT,
  f_author_id INT,
  f_title TEXT,
  f_browse_number INT NOT NULL DEFAULT 0,
  f_recommend_number INT NOT NULL DEFAULT 0,
  f_comment_number INT NOT NULL DEFAULT 0,
  f_photo_number INT NOT NULL DEFAULT 0,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_subject_user_interact;
CREATE TABLE t_subject_user_interact (
  f_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  f_action_user_id INT,
  f_subject_id INT,
  f_subject_author_id INT,
  f_subject_type VARCHAR(64),
  f_interact_type VARCHAR(64),
  f_related_subject_id INT,
  f_related_subject_author_id INT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

DROP TABLE IF EXISTS t_user_mall_booth;
CREATE TABLE t_user_mall_booth (
  f_id INT AUTO_INCREMENT PRIMARY KEY,
  f_user_id INT,
  f_title TEXT,
  f_create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  f_update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);
