{
  "code": "200",
  "reqact": "app_info",
  "base_url": "http://localhost:8089/shop/",
  "basket_url": "http://localhost:8089/shop/?act=basket",
  "mypage_url": "http://localhost:8089/shop/?act=mypage",
  "tsk": "qRmLp+dNnT3hsp6hzjiq7+ujU3h7IdlmUYv9Gi4GJw0=",
  "update_date": "2026-12-01 09:00:00",
  "version_code": 3,
  "force_update": false,
  "intro": {"img_name": "intro.png", "update_date": "2026-12-01 09:00:00"},
  "menu": {
    "is_hide": false,
    "update_date": "2026-12-01 09:00:00",
    "content": [
      {"_id": 1, "title": "menu_back", "img_name": "menu_back.png"},
      {"_id": 2, "title": "menu_home", "img_name": "menu_home.png"},
      {"_id": 3, "title": "menu_basket", "img_name": "menu_basket.png", "url": "http://localhost:8089/shop/?act=basket"},
      {"_id": 4, "title": "menu_push", "img_name": "menu_push.png"},
      {"_id": 5, "title": "menu_more", "img_name": "menu_more.png"}
    ]
  },
  "side_menu": {
    "update_date": "2026-12-01 09:00:00",
    "content": [
      {"_id": 1, "title": "setting", "img_name": "side_setting.png"},
      {"_id": 2, "title": "close", "img_name": "side_close.png"},
      {"_id": 3, "title": "switch", "imgs": [
        {"img_name": "switch_on.png", "state": "on"},
        {"img_name": "switch_off.png", "state": "off"}
      ]}
    ]
  },
  "push_menu": {
    "update_date": "2026-12-01 09:00:00",
    "content": [
      {"_id": 1, "title": "close", "img_name": "push_close.png"},
      {"_id": 2, "title": "delete", "img_name": "push_delete.png"},
      {"_id": 3, "title": "check", "imgs": [
        {"img_name": "check_on.png", "state": "on"},
        {"img_name": "check_off.png", "state": "off"}
      ]}
    ]
  },
  "theme": {
    "update_date": "2026-12-01 09:00:00",
    "push_top_bar_bg": "3949AB",
    "push_top_bar_text_color": "FFFFFF",
    "side_menu_bg": "FAFAFA",
    "side_menu_text_color": "212121",
    "bottom_menu_bg": "ECEFF1",
    "floating_button_bg": "F4511E"
  },
  "etc_images": {
    "update_date": "2026-12-01 09:00:00",
    "content": [
      {"_id": 1, "title": "menu_push_new", "img_name": "menu_push_new.png"}
    ]
  },
  "floating_button": {"img_name": "floating.png", "is_show": true, "location": "right", "update_date": "2026-12-01 09:00:00"}
}
