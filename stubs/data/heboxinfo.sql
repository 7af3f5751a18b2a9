-- heboxinfo: the app's game database, copied from res/raw/heboxinfo by DataBaseHelper.copyDatabase and read
-- through DatabaseManager ("heboxinfo.db"). This file is the seed; the binary is built from it with
--   python3 -c "import sqlite3,os; p='src/main/res/raw/heboxinfo'; os.path.exists(p) and os.remove(p); c=sqlite3.connect(p); c.executescript(open('stubs/data/heboxinfo.sql',encoding='utf-8').read()); c.commit(); c.execute('VACUUM'); c.close()"
-- (run from the project root). Every table and column that the table classes in com.nd.he.box.database.table read.
-- Codes the stand-in servers share with it: hero code = hid 101..110; skin codes <hero>00..<hero>02;
-- item codes 100xx/12xxx; mode codes 1..5 (model); area ids 1..3 (static_param type 'area'); AI ids $AI001..$AI005;
-- channel id 1 (channal); data_version 1 (versions). Hero roles in hero.position use the texts of the role filter
-- strings (R.string.jz ... bomb); hero.type 1 力量, 2 敏捷, 3 智力; bars physical/magic/existence/difficult are 1..10.
-- Art columns hold URLs on the stand-in server (http://127.0.0.1:18480/files/art/...).
PRAGMA user_version = 1;

CREATE TABLE hero (hid INTEGER, code INTEGER, name TEXT, short_name TEXT, type INTEGER, attack_type INTEGER, icon TEXT,
  glod INTEGER, d_money INTEGER, e_money INTEGER, description TEXT, physical INTEGER, magic INTEGER, existence INTEGER,
  difficult INTEGER, position TEXT, video TEXT, q_skill INTEGER, w_skill INTEGER, e_skill INTEGER, r_skill INTEGER,
  base_life INTEGER, power INTEGER, intelligence INTEGER, agile INTEGER, power_growth REAL, equip1 TEXT, equip2 TEXT,
  equip3 TEXT, is_new INTEGER, is_activity INTEGER, is_weekfree INTEGER, is_buy INTEGER);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (101, 101, '铁甲卫士', 'tjws', 1, 1, 'http://127.0.0.1:18480/files/art/hero/101.png', 4800, 0, 0, '身披重甲的守卫，冲在最前面吸收伤害，并用盾击眩晕敌人。', 5, 2, 9, 3, '近战,坦克,控制', '', 1011, 1012, 1013, 1014, 940, 22, 14, 16, 2.9, '10003,10048,10069', '10004,10300,10257', '10005,10265', 0, 0, 1, 1);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (102, 102, '雷霆战将', 'ltzj', 1, 1, 'http://127.0.0.1:18480/files/art/hero/102.png', 6300, 0, 0, '手持战锤的将军，跃入敌阵后瞬间打出大量伤害。', 8, 3, 6, 5, '近战,位移,爆发', '', 1021, 1022, 1023, 1024, 940, 22, 14, 16, 3.2, '10003,10048,10069', '10004,10300,10257', '10005,10265', 0, 0, 0, 0);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (103, 103, '岩石巨人', 'ysjr', 1, 1, 'http://127.0.0.1:18480/files/art/hero/103.png', 3200, 0, 0, '由岩石构成的巨人，生命值极高，能长时间留在战场。', 6, 2, 10, 2, '近战,坦克,持续', '', 1031, 1032, 1033, 1034, 940, 22, 14, 16, 3.5, '10003,10048,10069', '10004,10300,10257', '10005,10265', 0, 0, 0, 1);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (104, 104, '疾风剑客', 'jfjk', 2, 1, 'http://127.0.0.1:18480/files/art/hero/104.png', 0, 288, 0, '身法极快的剑客，在敌人之间来回穿梭。', 9, 1, 5, 7, '近战,位移,爆发', '', 1041, 1042, 1043, 1044, 840, 17, 16, 23, 3.8, '10001,10065,10237', '10006,10047,10127', '10005,10115', 1, 0, 0, 0);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (105, 105, '暗影刺客', 'ayck', 2, 1, 'http://127.0.0.1:18480/files/art/hero/105.png', 6300, 0, 0, '潜伏在暗处的刺客，擅长在各条路之间游走抓人。', 9, 2, 4, 8, '近战,游走,爆发', '', 1051, 1052, 1053, 1054, 840, 17, 16, 23, 2.0, '10001,10065,10237', '10006,10047,10127', '10005,10115', 0, 1, 0, 0);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (106, 106, '森林游侠', 'slyx', 2, 2, 'http://127.0.0.1:18480/files/art/hero/106.png', 2000, 0, 0, '森林里的弓箭手，站在后排持续输出。', 8, 2, 4, 4, '远程,持续', '', 1061, 1062, 1063, 1064, 840, 17, 16, 23, 2.3, '10001,10065,10237', '10006,10047,10127', '10005,10115', 0, 0, 1, 1);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (107, 107, '风暴射手', 'fbss', 2, 2, 'http://127.0.0.1:18480/files/art/hero/107.png', 0, 0, 600, '驾驭风暴的射手，能借风拉开距离。', 9, 2, 3, 6, '远程,位移,持续', '', 1071, 1072, 1073, 1074, 840, 17, 16, 23, 2.6, '10001,10065,10237', '10006,10047,10127', '10005,10115', 0, 0, 0, 0);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (108, 108, '寒冰法师', 'hbfs', 3, 2, 'http://127.0.0.1:18480/files/art/hero/108.png', 4800, 0, 0, '操纵寒冰的法师，冻结敌人并打出高额法术伤害。', 2, 9, 4, 5, '远程,控制,爆发', '', 1081, 1082, 1083, 1084, 800, 15, 24, 14, 2.9, '10002,12313,12310', '10006,10228,10083', '10005,12305', 0, 0, 1, 1);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (109, 109, '烈焰术士', 'lyss', 3, 2, 'http://127.0.0.1:18480/files/art/hero/109.png', 6300, 0, 0, '召唤烈焰的术士，火焰会持续灼烧敌人。', 2, 10, 3, 6, '远程,爆发,持续', '', 1091, 1092, 1093, 1094, 800, 15, 24, 14, 3.2, '10002,12313,12310', '10006,10228,10083', '10005,12305', 0, 0, 0, 0);
INSERT INTO hero (hid, code, name, short_name, type, attack_type, icon, glod, d_money, e_money, description, physical, magic, existence, difficult, position, video, q_skill, w_skill, e_skill, r_skill, base_life, power, intelligence, agile, power_growth, equip1, equip2, equip3, is_new, is_activity, is_weekfree, is_buy) VALUES (110, 110, '月光祭司', 'ygjs', 3, 2, 'http://127.0.0.1:18480/files/art/hero/110.png', 0, 388, 0, '月神的祭司，为队友治疗，并在各路支援。', 3, 7, 5, 4, '远程,游走,控制', '', 1101, 1102, 1103, 1104, 800, 15, 24, 14, 3.5, '10002,12313,12310', '10006,10228,10083', '10005,12305', 1, 0, 0, 0);

CREATE TABLE skill (code INTEGER, name TEXT, icon TEXT, description TEXT, skill_CD TEXT, expend_MP TEXT, distance INTEGER, tip TEXT);
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1011, '铁甲卫士·Q技', 'http://127.0.0.1:18480/files/art/skill/1011.png', '铁甲卫士主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1012, '铁甲卫士·W技', 'http://127.0.0.1:18480/files/art/skill/1012.png', '铁甲卫士主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1013, '铁甲卫士·E技', 'http://127.0.0.1:18480/files/art/skill/1013.png', '铁甲卫士被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1014, '铁甲卫士·R技', 'http://127.0.0.1:18480/files/art/skill/1014.png', '铁甲卫士终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1021, '雷霆战将·Q技', 'http://127.0.0.1:18480/files/art/skill/1021.png', '雷霆战将主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1022, '雷霆战将·W技', 'http://127.0.0.1:18480/files/art/skill/1022.png', '雷霆战将主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1023, '雷霆战将·E技', 'http://127.0.0.1:18480/files/art/skill/1023.png', '雷霆战将被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1024, '雷霆战将·R技', 'http://127.0.0.1:18480/files/art/skill/1024.png', '雷霆战将终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1031, '岩石巨人·Q技', 'http://127.0.0.1:18480/files/art/skill/1031.png', '岩石巨人主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1032, '岩石巨人·W技', 'http://127.0.0.1:18480/files/art/skill/1032.png', '岩石巨人主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1033, '岩石巨人·E技', 'http://127.0.0.1:18480/files/art/skill/1033.png', '岩石巨人被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1034, '岩石巨人·R技', 'http://127.0.0.1:18480/files/art/skill/1034.png', '岩石巨人终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1041, '疾风剑客·Q技', 'http://127.0.0.1:18480/files/art/skill/1041.png', '疾风剑客主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1042, '疾风剑客·W技', 'http://127.0.0.1:18480/files/art/skill/1042.png', '疾风剑客主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1043, '疾风剑客·E技', 'http://127.0.0.1:18480/files/art/skill/1043.png', '疾风剑客被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1044, '疾风剑客·R技', 'http://127.0.0.1:18480/files/art/skill/1044.png', '疾风剑客终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1051, '暗影刺客·Q技', 'http://127.0.0.1:18480/files/art/skill/1051.png', '暗影刺客主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1052, '暗影刺客·W技', 'http://127.0.0.1:18480/files/art/skill/1052.png', '暗影刺客主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1053, '暗影刺客·E技', 'http://127.0.0.1:18480/files/art/skill/1053.png', '暗影刺客被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1054, '暗影刺客·R技', 'http://127.0.0.1:18480/files/art/skill/1054.png', '暗影刺客终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1061, '森林游侠·Q技', 'http://127.0.0.1:18480/files/art/skill/1061.png', '森林游侠主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1062, '森林游侠·W技', 'http://127.0.0.1:18480/files/art/skill/1062.png', '森林游侠主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1063, '森林游侠·E技', 'http://127.0.0.1:18480/files/art/skill/1063.png', '森林游侠被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1064, '森林游侠·R技', 'http://127.0.0.1:18480/files/art/skill/1064.png', '森林游侠终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1071, '风暴射手·Q技', 'http://127.0.0.1:18480/files/art/skill/1071.png', '风暴射手主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1072, '风暴射手·W技', 'http://127.0.0.1:18480/files/art/skill/1072.png', '风暴射手主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1073, '风暴射手·E技', 'http://127.0.0.1:18480/files/art/skill/1073.png', '风暴射手被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1074, '风暴射手·R技', 'http://127.0.0.1:18480/files/art/skill/1074.png', '风暴射手终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1081, '寒冰法师·Q技', 'http://127.0.0.1:18480/files/art/skill/1081.png', '寒冰法师主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1082, '寒冰法师·W技', 'http://127.0.0.1:18480/files/art/skill/1082.png', '寒冰法师主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1083, '寒冰法师·E技', 'http://127.0.0.1:18480/files/art/skill/1083.png', '寒冰法师被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1084, '寒冰法师·R技', 'http://127.0.0.1:18480/files/art/skill/1084.png', '寒冰法师终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1091, '烈焰术士·Q技', 'http://127.0.0.1:18480/files/art/skill/1091.png', '烈焰术士主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1092, '烈焰术士·W技', 'http://127.0.0.1:18480/files/art/skill/1092.png', '烈焰术士主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1093, '烈焰术士·E技', 'http://127.0.0.1:18480/files/art/skill/1093.png', '烈焰术士被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1094, '烈焰术士·R技', 'http://127.0.0.1:18480/files/art/skill/1094.png', '烈焰术士终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1101, '月光祭司·Q技', 'http://127.0.0.1:18480/files/art/skill/1101.png', '月光祭司主动技能，对前方敌人造成伤害。', '10/9/8/7', '90/100/110/120', 600, '先手释放');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1102, '月光祭司·W技', 'http://127.0.0.1:18480/files/art/skill/1102.png', '月光祭司主动技能，强化自身或限制敌人。', '14/13/12/11', '80/90/100/110', 500, '配合队友');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1103, '月光祭司·E技', 'http://127.0.0.1:18480/files/art/skill/1103.png', '月光祭司被动技能，提升自身属性。', '0', '0', 0, '被动生效');
INSERT INTO skill (code, name, icon, description, skill_CD, expend_MP, distance, tip) VALUES (1104, '月光祭司·R技', 'http://127.0.0.1:18480/files/art/skill/1104.png', '月光祭司终极技能，造成大范围效果。', '90/80/70', '200/300/400', 800, '团战关键');

CREATE TABLE hero_skin (code INTEGER, hero_code INTEGER, hero_name TEXT, name TEXT, icon TEXT, type INTEGER);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10100, 101, '铁甲卫士', '铁甲卫士·原画', 'http://127.0.0.1:18480/files/art/skin/10100.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10101, 101, '铁甲卫士', '铁甲卫士·星耀', 'http://127.0.0.1:18480/files/art/skin/10101.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10102, 101, '铁甲卫士', '铁甲卫士·节日限定', 'http://127.0.0.1:18480/files/art/skin/10102.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10200, 102, '雷霆战将', '雷霆战将·原画', 'http://127.0.0.1:18480/files/art/skin/10200.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10201, 102, '雷霆战将', '雷霆战将·星耀', 'http://127.0.0.1:18480/files/art/skin/10201.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10300, 103, '岩石巨人', '岩石巨人·原画', 'http://127.0.0.1:18480/files/art/skin/10300.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10301, 103, '岩石巨人', '岩石巨人·星耀', 'http://127.0.0.1:18480/files/art/skin/10301.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10302, 103, '岩石巨人', '岩石巨人·节日限定', 'http://127.0.0.1:18480/files/art/skin/10302.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10400, 104, '疾风剑客', '疾风剑客·原画', 'http://127.0.0.1:18480/files/art/skin/10400.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10401, 104, '疾风剑客', '疾风剑客·星耀', 'http://127.0.0.1:18480/files/art/skin/10401.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10500, 105, '暗影刺客', '暗影刺客·原画', 'http://127.0.0.1:18480/files/art/skin/10500.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10501, 105, '暗影刺客', '暗影刺客·星耀', 'http://127.0.0.1:18480/files/art/skin/10501.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10502, 105, '暗影刺客', '暗影刺客·节日限定', 'http://127.0.0.1:18480/files/art/skin/10502.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10600, 106, '森林游侠', '森林游侠·原画', 'http://127.0.0.1:18480/files/art/skin/10600.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10601, 106, '森林游侠', '森林游侠·星耀', 'http://127.0.0.1:18480/files/art/skin/10601.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10700, 107, '风暴射手', '风暴射手·原画', 'http://127.0.0.1:18480/files/art/skin/10700.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10701, 107, '风暴射手', '风暴射手·星耀', 'http://127.0.0.1:18480/files/art/skin/10701.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10702, 107, '风暴射手', '风暴射手·节日限定', 'http://127.0.0.1:18480/files/art/skin/10702.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10800, 108, '寒冰法师', '寒冰法师·原画', 'http://127.0.0.1:18480/files/art/skin/10800.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10801, 108, '寒冰法师', '寒冰法师·星耀', 'http://127.0.0.1:18480/files/art/skin/10801.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10900, 109, '烈焰术士', '烈焰术士·原画', 'http://127.0.0.1:18480/files/art/skin/10900.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10901, 109, '烈焰术士', '烈焰术士·星耀', 'http://127.0.0.1:18480/files/art/skin/10901.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (10902, 109, '烈焰术士', '烈焰术士·节日限定', 'http://127.0.0.1:18480/files/art/skin/10902.png', 1);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (11000, 110, '月光祭司', '月光祭司·原画', 'http://127.0.0.1:18480/files/art/skin/11000.png', 0);
INSERT INTO hero_skin (code, hero_code, hero_name, name, icon, type) VALUES (11001, 110, '月光祭司', '月光祭司·星耀', 'http://127.0.0.1:18480/files/art/skin/11001.png', 1);

CREATE TABLE item (code INTEGER, name TEXT, use_type INTEGER, icon TEXT, price INTEGER, attributes TEXT, brief_introduction TEXT,
  addition_skill_desc TEXT, synthetic_formula TEXT);
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10001, '短剑', 1, 'http://127.0.0.1:18480/files/art/item/10001.png', 300, '+10 攻击力', '基础攻击装备', '', '');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10002, '法杖', 2, 'http://127.0.0.1:18480/files/art/item/10002.png', 350, '+20 法术强度', '基础法术装备', '', '');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10003, '皮甲', 3, 'http://127.0.0.1:18480/files/art/item/10003.png', 300, '+15 护甲', '基础防御装备', '', '');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10004, '草鞋', 4, 'http://127.0.0.1:18480/files/art/item/10004.png', 250, '+25 移动速度', '基础移动装备', '', '');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10005, '治疗药水', 5, 'http://127.0.0.1:18480/files/art/item/10005.png', 50, '10秒内回复200生命', '消耗品', '', '');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10006, '速度之靴', 4, 'http://127.0.0.1:18480/files/art/item/10006.png', 900, '+60 移动速度', '进阶移动装备', '', '10004');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (12313, '星辰法典', 2, 'http://127.0.0.1:18480/files/art/item/12313.png', 2300, '+240 法术强度', '终极法术装备', '唯一被动：法术强度提高35%', '10002,10002');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (12310, '雷鸣法杖', 2, 'http://127.0.0.1:18480/files/art/item/12310.png', 2100, '+240 法术强度 +7% 移速', '终极法术装备', '唯一被动：技能命中后引发小范围爆炸', '10002');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10228, '虚空宝珠', 2, 'http://127.0.0.1:18480/files/art/item/10228.png', 2110, '+180 法术强度 +45% 法术穿透', '终极法术装备', '', '10002');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10083, '秘银面罩', 2, 'http://127.0.0.1:18480/files/art/item/10083.png', 2040, '+140 法术强度 +75 法术穿透', '终极法术装备', '', '10002');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (12305, '灵魂之书', 2, 'http://127.0.0.1:18480/files/art/item/12305.png', 2100, '+180 法术强度 +20% 法术吸血', '终极法术装备', '', '10002');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10048, '山岳之盾', 3, 'http://127.0.0.1:18480/files/art/item/10048.png', 2180, '+270 护甲 +1200 生命', '终极防御装备', '唯一被动：受到攻击时降低攻击者攻速', '10003,10003');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10069, '磐石重铠', 3, 'http://127.0.0.1:18480/files/art/item/10069.png', 2070, '+2000 生命', '终极防御装备', '唯一被动：脱战后快速回复生命', '10003');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10300, '荆棘胸甲', 3, 'http://127.0.0.1:18480/files/art/item/10300.png', 1840, '+420 护甲 +40 攻击力', '终极防御装备', '唯一被动：反弹受到的部分物理伤害', '10003');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10257, '月影披风', 3, 'http://127.0.0.1:18480/files/art/item/10257.png', 2120, '+360 法术抗性 +1000 生命', '终极防御装备', '唯一被动：获得吸收法术伤害的护盾', '10003');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10265, '霜冻护手', 3, 'http://127.0.0.1:18480/files/art/item/10265.png', 2100, '+150 护甲 +1000 生命', '终极防御装备', '', '10003');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10065, '裂空之刃', 1, 'http://127.0.0.1:18480/files/art/item/10065.png', 2950, '+180 攻击力', '终极攻击装备', '唯一被动：对生命低于一半的敌人伤害提高30%', '10001,10001');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10237, '烈阳长剑', 1, 'http://127.0.0.1:18480/files/art/item/10237.png', 2140, '+130 攻击力 +20% 暴击', '终极攻击装备', '唯一被动：暴击伤害提高50%', '10001');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10047, '血月弯刀', 1, 'http://127.0.0.1:18480/files/art/item/10047.png', 1740, '+100 攻击力 +25% 吸血', '终极攻击装备', '', '10001');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10127, '疾行战刃', 1, 'http://127.0.0.1:18480/files/art/item/10127.png', 2100, '+60 攻击力 +20% 暴击', '终极攻击装备', '唯一被动：使用技能后下次普攻附加伤害', '10001');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10115, '破晓战斧', 1, 'http://127.0.0.1:18480/files/art/item/10115.png', 2090, '+85 攻击力 +15% 冷却缩减', '终极攻击装备', '', '10001,10003');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10087, '守护者之戒', 5, 'http://127.0.0.1:18480/files/art/item/10087.png', 1100, '+300 生命 +100% 生命回复', '辅助装备', '唯一被动：为附近生命最低的队友回复生命', '10003');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10097, '光辉圣杯', 5, 'http://127.0.0.1:18480/files/art/item/10097.png', 1100, '+10% 冷却缩减 +100% 法力回复', '辅助装备', '唯一被动：技能命中后为队友加速', '10002');
INSERT INTO item (code, name, use_type, icon, price, attributes, brief_introduction, addition_skill_desc, synthetic_formula) VALUES (10085, '王者旗帜', 5, 'http://127.0.0.1:18480/files/art/item/10085.png', 1200, '+20 移动速度', '辅助装备', '唯一光环：附近队友攻击力和法术强度+20', '10004');

CREATE TABLE ainame (code TEXT, name TEXT);
INSERT INTO ainame (code, name) VALUES ('$AI001', '电脑·新手');
INSERT INTO ainame (code, name) VALUES ('$AI002', '电脑·普通');
INSERT INTO ainame (code, name) VALUES ('$AI003', '电脑·困难');
INSERT INTO ainame (code, name) VALUES ('$AI004', '电脑·大师');
INSERT INTO ainame (code, name) VALUES ('$AI005', '电脑·王者');

CREATE TABLE channal (authServer TEXT, channalId INTEGER, channalName TEXT, packageName TEXT, url TEXT, type TEXT);
INSERT INTO channal (authServer, channalId, channalName, packageName, url, type) VALUES ('http://127.0.0.1:18480/game/', 1, '官方渠道', 'com.example.game', '', 'official');

CREATE TABLE versions (version TEXT, data_version INTEGER);
INSERT INTO versions (version, data_version) VALUES ('1.0.0', 1);

CREATE TABLE model (code INTEGER, name TEXT);
INSERT INTO model (code, name) VALUES (1, '匹配赛');
INSERT INTO model (code, name) VALUES (2, '排位赛');
INSERT INTO model (code, name) VALUES (3, '娱乐模式');
INSERT INTO model (code, name) VALUES (4, '人机对战');
INSERT INTO model (code, name) VALUES (5, '冒险模式');

CREATE TABLE static_param (type TEXT, code INTEGER, name TEXT);
INSERT INTO static_param (type, code, name) VALUES ('area', 1, '电信一区');
INSERT INTO static_param (type, code, name) VALUES ('area', 2, '联通一区');
INSERT INTO static_param (type, code, name) VALUES ('area', 3, '全网通一区');

CREATE TABLE city (name TEXT, quanPin TEXT, latitude REAL, longitude REAL, hot INTEGER);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('安庆', 'anqing', 30.54, 117.06, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('鞍山', 'anshan', 41.11, 122.99, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('北京', 'beijing', 39.9, 116.4, 1);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('成都', 'chengdu', 30.57, 104.07, 1);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('重庆', 'chongqing', 29.56, 106.55, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('长沙', 'changsha', 28.23, 112.94, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('大连', 'dalian', 38.91, 121.61, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('福州', 'fuzhou', 26.07, 119.3, 1);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('广州', 'guangzhou', 23.13, 113.26, 1);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('杭州', 'hangzhou', 30.27, 120.16, 1);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('哈尔滨', 'haerbin', 45.8, 126.53, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('昆明', 'kunming', 25.04, 102.71, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('南京', 'nanjing', 32.06, 118.8, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('青岛', 'qingdao', 36.07, 120.38, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('上海', 'shanghai', 31.23, 121.47, 1);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('深圳', 'shenzhen', 22.54, 114.06, 1);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('苏州', 'suzhou', 31.3, 120.59, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('天津', 'tianjin', 39.34, 117.36, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('武汉', 'wuhan', 30.59, 114.31, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('厦门', 'xiamen', 24.48, 118.09, 1);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('西安', 'xian', 34.34, 108.94, 0);
INSERT INTO city (name, quanPin, latitude, longitude, hot) VALUES ('郑州', 'zhengzhou', 34.75, 113.63, 0);

CREATE TABLE pve_hero (code INTEGER, name TEXT, icon TEXT, description TEXT, skills TEXT, attack INTEGER, defense INTEGER,
  life INTEGER, mana INTEGER, spellresist INTEGER, spll_power INTEGER, star_num INTEGER);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (101, '铁甲卫士', 'http://127.0.0.1:18480/files/art/pve/hero/101.png', '身披重甲的守卫，冲在最前面吸收伤害，并用盾击眩晕敌人。在冒险之路上，铁甲卫士守护着大陆。', '9011,9012', 120, 102, 2850, 380, 56, 70, 4);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (102, '雷霆战将', 'http://127.0.0.1:18480/files/art/pve/hero/102.png', '手持战锤的将军，跃入敌阵后瞬间打出大量伤害。在冒险之路上，雷霆战将守护着大陆。', '9021,9022', 156, 78, 2400, 420, 44, 85, 5);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (103, '岩石巨人', 'http://127.0.0.1:18480/files/art/pve/hero/103.png', '由岩石构成的巨人，生命值极高，能长时间留在战场。在冒险之路上，岩石巨人守护着大陆。', '9031,9032', 132, 110, 3000, 380, 60, 70, 3);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (104, '疾风剑客', 'http://127.0.0.1:18480/files/art/pve/hero/104.png', '身法极快的剑客，在敌人之间来回穿梭。在冒险之路上，疾风剑客守护着大陆。', '9041,9042', 168, 70, 2250, 340, 40, 55, 5);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (105, '暗影刺客', 'http://127.0.0.1:18480/files/art/pve/hero/105.png', '潜伏在暗处的刺客，擅长在各条路之间游走抓人。在冒险之路上，暗影刺客守护着大陆。', '9051,9052', 168, 62, 2100, 380, 36, 70, 4);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (106, '森林游侠', 'http://127.0.0.1:18480/files/art/pve/hero/106.png', '森林里的弓箭手，站在后排持续输出。在冒险之路上，森林游侠守护着大陆。', '9061,9062', 156, 62, 2100, 380, 36, 70, 3);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (107, '风暴射手', 'http://127.0.0.1:18480/files/art/pve/hero/107.png', '驾驭风暴的射手，能借风拉开距离。在冒险之路上，风暴射手守护着大陆。', '9071,9072', 168, 54, 1950, 380, 32, 70, 4);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (108, '寒冰法师', 'http://127.0.0.1:18480/files/art/pve/hero/108.png', '操纵寒冰的法师，冻结敌人并打出高额法术伤害。在冒险之路上，寒冰法师守护着大陆。', '9081,9082', 84, 62, 2100, 660, 36, 175, 5);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (109, '烈焰术士', 'http://127.0.0.1:18480/files/art/pve/hero/109.png', '召唤烈焰的术士，火焰会持续灼烧敌人。在冒险之路上，烈焰术士守护着大陆。', '9091,9092', 84, 54, 1950, 700, 32, 190, 4);
INSERT INTO pve_hero (code, name, icon, description, skills, attack, defense, life, mana, spellresist, spll_power, star_num) VALUES (110, '月光祭司', 'http://127.0.0.1:18480/files/art/pve/hero/110.png', '月神的祭司，为队友治疗，并在各路支援。在冒险之路上，月光祭司守护着大陆。', '9101,9102', 96, 70, 2250, 580, 40, 145, 3);

CREATE TABLE pve_skill (code INTEGER, name TEXT, icon TEXT, description1 TEXT, description2 TEXT);
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9011, '铁甲卫士·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9011.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9012, '铁甲卫士·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9012.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9021, '雷霆战将·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9021.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9022, '雷霆战将·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9022.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9031, '岩石巨人·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9031.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9032, '岩石巨人·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9032.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9041, '疾风剑客·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9041.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9042, '疾风剑客·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9042.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9051, '暗影刺客·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9051.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9052, '暗影刺客·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9052.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9061, '森林游侠·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9061.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9062, '森林游侠·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9062.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9071, '风暴射手·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9071.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9072, '风暴射手·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9072.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9081, '寒冰法师·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9081.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9082, '寒冰法师·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9082.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9091, '烈焰术士·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9091.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9092, '烈焰术士·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9092.png', '提升全队的攻击力。', '被动');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9101, '月光祭司·冒险突袭', 'http://127.0.0.1:18480/files/art/pve/skill/9101.png', '对单个敌人造成物理伤害。', '冷却 8 秒');
INSERT INTO pve_skill (code, name, icon, description1, description2) VALUES (9102, '月光祭司·冒险天赋', 'http://127.0.0.1:18480/files/art/pve/skill/9102.png', '提升全队的攻击力。', '被动');

CREATE TABLE pve_chapter (code INTEGER, name TEXT);
INSERT INTO pve_chapter (code, name) VALUES (1, '第一章 启程');
INSERT INTO pve_chapter (code, name) VALUES (2, '第二章 迷雾森林');

CREATE TABLE pve_chapter_mission (mission_code INTEGER, chapter_code INTEGER, "order" INTEGER, name TEXT);
INSERT INTO pve_chapter_mission (mission_code, chapter_code, "order", name) VALUES (101, 1, 1, '初入王城');
INSERT INTO pve_chapter_mission (mission_code, chapter_code, "order", name) VALUES (102, 1, 2, '城外伏兵');
INSERT INTO pve_chapter_mission (mission_code, chapter_code, "order", name) VALUES (201, 2, 1, '林中小径');
INSERT INTO pve_chapter_mission (mission_code, chapter_code, "order", name) VALUES (202, 2, 2, '迷雾深处');

CREATE TABLE pve_chapter_mission_detail (mission_code INTEGER, difficult INTEGER, "order" INTEGER, power INTEGER,
  drop_item_1 INTEGER, is_new_1 INTEGER, num_1 INTEGER, drop_item_2 INTEGER, is_new_2 INTEGER, num_2 INTEGER,
  drop_item_3 INTEGER, is_new_3 INTEGER, num_3 INTEGER, drop_item_4 INTEGER, is_new_4 INTEGER, num_4 INTEGER,
  drop_item_5 INTEGER, is_new_5 INTEGER, num_5 INTEGER, name TEXT, condition1 TEXT, condition2 TEXT, condition3 TEXT);
INSERT INTO pve_chapter_mission_detail (mission_code, difficult, "order", power, drop_item_1, is_new_1, num_1, drop_item_2, is_new_2, num_2, drop_item_3, is_new_3, num_3, drop_item_4, is_new_4, num_4, drop_item_5, is_new_5, num_5, name, condition1, condition2, condition3) VALUES (101, 1, 1, 8, 10001, 0, 1, 10003, 1, 2, 10005, 0, 3, 0, 0, 0, 0, 0, 0, '初入王城', '通关', '阵亡英雄不超过1个', '120秒内通关');
INSERT INTO pve_chapter_mission_detail (mission_code, difficult, "order", power, drop_item_1, is_new_1, num_1, drop_item_2, is_new_2, num_2, drop_item_3, is_new_3, num_3, drop_item_4, is_new_4, num_4, drop_item_5, is_new_5, num_5, name, condition1, condition2, condition3) VALUES (102, 1, 2, 10, 10001, 0, 1, 10003, 1, 2, 10005, 0, 3, 0, 0, 0, 0, 0, 0, '城外伏兵', '通关', '阵亡英雄不超过1个', '120秒内通关');
INSERT INTO pve_chapter_mission_detail (mission_code, difficult, "order", power, drop_item_1, is_new_1, num_1, drop_item_2, is_new_2, num_2, drop_item_3, is_new_3, num_3, drop_item_4, is_new_4, num_4, drop_item_5, is_new_5, num_5, name, condition1, condition2, condition3) VALUES (201, 1, 1, 12, 10001, 0, 1, 10003, 1, 2, 10005, 0, 3, 0, 0, 0, 0, 0, 0, '林中小径', '通关', '阵亡英雄不超过1个', '120秒内通关');
INSERT INTO pve_chapter_mission_detail (mission_code, difficult, "order", power, drop_item_1, is_new_1, num_1, drop_item_2, is_new_2, num_2, drop_item_3, is_new_3, num_3, drop_item_4, is_new_4, num_4, drop_item_5, is_new_5, num_5, name, condition1, condition2, condition3) VALUES (202, 1, 2, 14, 10001, 0, 1, 10003, 1, 2, 10005, 0, 3, 0, 0, 0, 0, 0, 0, '迷雾深处', '通关', '阵亡英雄不超过1个', '120秒内通关');

CREATE TABLE pve_battle_rank (name TEXT, icon TEXT, bloodbar TEXT, code INTEGER, feat_value INTEGER, rank_value INTEGER,
  reward1 INTEGER, reward_num1 TEXT, reward2 INTEGER, reward_num2 TEXT, reward3 INTEGER, reward_num3 TEXT);
INSERT INTO pve_battle_rank (name, icon, bloodbar, code, feat_value, rank_value, reward1, reward_num1, reward2, reward_num2, reward3, reward_num3) VALUES ('士兵', 'http://127.0.0.1:18480/files/art/pve/rank/1.png', 'http://127.0.0.1:18480/files/art/pve/bar/1.png', 1, 0, 1, 10005, '5', 10001, '1', 0, '');
INSERT INTO pve_battle_rank (name, icon, bloodbar, code, feat_value, rank_value, reward1, reward_num1, reward2, reward_num2, reward3, reward_num3) VALUES ('百夫长', 'http://127.0.0.1:18480/files/art/pve/rank/2.png', 'http://127.0.0.1:18480/files/art/pve/bar/2.png', 2, 500, 2, 10005, '10', 10002, '1', 10003, '1');
INSERT INTO pve_battle_rank (name, icon, bloodbar, code, feat_value, rank_value, reward1, reward_num1, reward2, reward_num2, reward3, reward_num3) VALUES ('将军', 'http://127.0.0.1:18480/files/art/pve/rank/3.png', 'http://127.0.0.1:18480/files/art/pve/bar/3.png', 3, 2000, 3, 10005, '20', 10006, '1', 12310, '1');

CREATE TABLE pve_arena_reward (rank TEXT, reward1 INTEGER, reward_num1 INTEGER, reward2 INTEGER, reward_num2 INTEGER,
  reward3 INTEGER, reward_num3 INTEGER);
INSERT INTO pve_arena_reward (rank, reward1, reward_num1, reward2, reward_num2, reward3, reward_num3) VALUES ('1', 10005, 30, 10065, 1, 12313, 1);
INSERT INTO pve_arena_reward (rank, reward1, reward_num1, reward2, reward_num2, reward3, reward_num3) VALUES ('2-10', 10005, 20, 10006, 1, 0, 0);
INSERT INTO pve_arena_reward (rank, reward1, reward_num1, reward2, reward_num2, reward3, reward_num3) VALUES ('11-100', 10005, 10, 0, 0, 0, 0);

CREATE TABLE pve_boss (code INTEGER, name TEXT, icon TEXT, description TEXT);
INSERT INTO pve_boss (code, name, icon, description) VALUES (1, '赤焰巨龙', 'http://127.0.0.1:18480/files/art/pve/boss/1.png', '盘踞在河道的巨龙，击败后全队获得攻击加成。');
INSERT INTO pve_boss (code, name, icon, description) VALUES (2, '远古守卫', 'http://127.0.0.1:18480/files/art/pve/boss/2.png', '远古的守护者，击败后召唤先锋协助推进。');

CREATE TABLE pve_boss_skill (boss_code INTEGER, name TEXT, icon TEXT, description TEXT);
INSERT INTO pve_boss_skill (boss_code, name, icon, description) VALUES (1, '龙息', 'http://127.0.0.1:18480/files/art/pve/boss/skill/11.png', '向前方喷吐火焰，造成范围伤害。');
INSERT INTO pve_boss_skill (boss_code, name, icon, description) VALUES (1, '震地', 'http://127.0.0.1:18480/files/art/pve/boss/skill/12.png', '重击地面，击飞周围敌人。');
INSERT INTO pve_boss_skill (boss_code, name, icon, description) VALUES (2, '暗影冲击', 'http://127.0.0.1:18480/files/art/pve/boss/skill/21.png', '召唤暗影打击最远的敌人。');
INSERT INTO pve_boss_skill (boss_code, name, icon, description) VALUES (2, '守卫之怒', 'http://127.0.0.1:18480/files/art/pve/boss/skill/22.png', '生命低于一半时攻击力提升。');

CREATE TABLE pve_drop_item (boss_code INTEGER, name TEXT, icon TEXT, description TEXT);
INSERT INTO pve_drop_item (boss_code, name, icon, description) VALUES (1, '巨龙之牙', 'http://127.0.0.1:18480/files/art/pve/drop/1.png', '用于强化武器。');
INSERT INTO pve_drop_item (boss_code, name, icon, description) VALUES (2, '守卫之心', 'http://127.0.0.1:18480/files/art/pve/drop/2.png', '用于升级英雄星级。');
