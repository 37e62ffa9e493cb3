-- The bundled sayings database (assets/hadith.db) is built from this file:
--   sqlite3 src/main/assets/hadith.db < src/main/db/hadith.sql
CREATE TABLE full_sayings (id INTEGER PRIMARY KEY, arbic TEXT, english TEXT, category TEXT, isFavourite INTEGER DEFAULT 0, status INTEGER DEFAULT 0);
INSERT INTO full_sayings (id, arbic, english, category) VALUES
(1, 'إنما الأعمال بالنيات، وإنما لكل امرئ ما نوى', 'Actions are judged by intentions, and every person will have only what he intended. (Bukhari and Muslim)', 'Faith'),
(2, 'لا يؤمن أحدكم حتى يحب لأخيه ما يحب لنفسه', 'None of you truly believes until he loves for his brother what he loves for himself. (Bukhari and Muslim)', 'Faith'),
(3, 'من كان يؤمن بالله واليوم الآخر فليقل خيرا أو ليصمت', 'Whoever believes in Allah and the Last Day, let him speak good or keep silent. (Bukhari and Muslim)', 'Faith'),
(4, 'الطهور شطر الإيمان', 'Purity is half of faith. (Muslim)', 'Faith'),
(5, 'الدين النصيحة', 'The religion is sincere advice. (Muslim)', 'Faith'),
(6, 'إن الله رفيق يحب الرفق في الأمر كله', 'Allah is gentle and loves gentleness in all matters. (Bukhari and Muslim)', 'Character'),
(7, 'ليس الشديد بالصرعة، إنما الشديد الذي يملك نفسه عند الغضب', 'The strong man is not the one who overcomes others by wrestling; the strong man is the one who controls himself when angry. (Bukhari and Muslim)', 'Character'),
(8, 'تبسمك في وجه أخيك لك صدقة', 'Your smile in the face of your brother is charity. (Tirmidhi)', 'Character'),
(9, 'لا تغضب', 'Do not become angry. (Bukhari)', 'Character'),
(10, 'المسلم من سلم المسلمون من لسانه ويده', 'The Muslim is the one from whose tongue and hand the Muslims are safe. (Bukhari and Muslim)', 'Character'),
(11, 'الكلمة الطيبة صدقة', 'A good word is charity. (Bukhari and Muslim)', 'Character'),
(12, 'من حسن إسلام المرء تركه ما لا يعنيه', 'Part of the excellence of a person''s Islam is his leaving alone what does not concern him. (Tirmidhi)', 'Character'),
(13, 'طلب العلم فريضة على كل مسلم', 'Seeking knowledge is an obligation upon every Muslim. (Ibn Majah)', 'Knowledge'),
(14, 'من سلك طريقا يلتمس فيه علما سهل الله له به طريقا إلى الجنة', 'Whoever takes a path in search of knowledge, Allah will make easy for him a path to Paradise. (Muslim)', 'Knowledge'),
(15, 'خيركم من تعلم القرآن وعلمه', 'The best of you are those who learn the Quran and teach it. (Bukhari)', 'Knowledge');
