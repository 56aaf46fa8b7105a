CREATE TABLE words (category TEXT, word TEXT, phonetic TEXT, meaning TEXT, example TEXT);
INSERT INTO words VALUES
('ielts','abundant','/əˈbʌndənt/','existing in large amounts','Fresh water is abundant in this region.'),
('ielts','decline','/dɪˈklaɪn/','to become smaller or fewer','Sales declined in 2020.'),
('ielts','significant','/sɪɡˈnɪfɪkənt/','large or important','There was a significant rise in prices.'),
('ielts','sustainable','/səˈsteɪnəbl/','able to continue without harm','We need sustainable energy.'),
('ielts','contribute','/kənˈtrɪbjuːt/','to help cause something','Exercise contributes to good health.'),
('ielts','fluctuate','/ˈflʌktʃueɪt/','to rise and fall','Prices fluctuate every month.'),
('ielts','crucial','/ˈkruːʃl/','extremely important','Sleep is crucial for learning.'),
('ielts','diverse','/daɪˈvɜːs/','varied, of many kinds','The city has a diverse population.'),
('idioms','a piece of cake','','very easy','The test was a piece of cake.'),
('idioms','break the ice','','start a friendly conversation','A joke can break the ice.'),
('idioms','once in a blue moon','','very rarely','I eat fast food once in a blue moon.'),
('idioms','hit the books','','study hard','I need to hit the books tonight.'),
('phrasalverb','give up','','stop trying','Never give up on your goals.'),
('phrasalverb','look after','','take care of','She looks after her brother.'),
('phrasalverb','carry out','','do or complete','Scientists carried out a study.'),
('phrasalverb','figure out','','understand or solve','I figured out the answer.'),
('irregular','go','/ɡəʊ/','went / gone','She has gone home.'),
('irregular','write','/raɪt/','wrote / written','He wrote a letter.'),
('irregular','take','/teɪk/','took / taken','I have taken the test.'),
('irregular','begin','/bɪˈɡɪn/','began / begun','The class began at nine.'),
('irregular','speak','/spiːk/','spoke / spoken','She has spoken to him.'),
('irregular','choose','/tʃuːz/','chose / chosen','We chose a topic.');
CREATE TABLE essays (level TEXT, title TEXT, content TEXT);
CREATE TABLE e (n INTEGER, title TEXT, content TEXT);
INSERT INTO e VALUES
(0,'Technology and Education','Technology has changed the way students learn. Online courses let people study at any time and from any place. However, screens can also distract learners. In my view, technology helps most when teachers guide its use.'),
(1,'City Life and Country Life','Many people move to cities to find better jobs. Cities offer services, transport and entertainment. On the other hand, the countryside is quieter and cleaner. Both places have clear benefits, so the best choice depends on the person.'),
(2,'Working from Home','More people now work from home than ever before. It saves travel time and money. However, some workers feel lonely and find it hard to stop working. A mix of home and office work may be the best solution.'),
(3,'Protecting the Environment','Pollution is one of the biggest problems today. Governments should invest in clean energy and public transport. Individuals can also help by recycling and using less plastic. Small actions by many people can make a real difference.');
INSERT INTO essays WITH RECURSIVE c(i) AS (SELECT 0 UNION ALL SELECT i+1 FROM c WHERE i<448) SELECT 'basic','Essay '||(i+1)||': '||title,content FROM c JOIN e ON n=i%4 ORDER BY i;
INSERT INTO essays WITH RECURSIVE c(i) AS (SELECT 0 UNION ALL SELECT i+1 FROM c WHERE i<155) SELECT 'advanced','Essay '||(i+1)||': '||title,content FROM c JOIN e ON n=(i+2)%4 ORDER BY i;
CREATE TABLE questions (kind TEXT, practice INTEGER, text TEXT, choice_a TEXT, choice_b TEXT, choice_c TEXT, choice_d TEXT, answer TEXT);
CREATE TABLE q (n INTEGER, t TEXT, a TEXT, b TEXT, c TEXT, d TEXT, r TEXT);
INSERT INTO q VALUES
(0,'She ___ to work by bus every day.','goes','go','going','gone','goes'),
(1,'If I ___ more time, I would travel more.','have','had','has','having','had'),
(2,'The number of students ___ increased this year.','have','are','has','were','has'),
(3,'He is very interested ___ science.','on','at','for','in','in'),
(4,'The graph shows a sharp ___ in sales.','rise','raise','rose','risen','rise'),
(5,'I have lived in this city ___ 2015.','for','since','from','at','since'),
(6,'This is the ___ book I have ever read.','good','better','best','well','best'),
(7,'___ the rain, the match continued.','Although','Because','However','Despite','Despite'),
(8,'The report ___ by the manager yesterday.','was written','wrote','is writing','has write','was written'),
(9,'Pollution has a negative ___ on health.','affect','effect','effort','afford','effect'),
(10,'She asked me where I ___.','live','am living','lived','do live','lived'),
(11,'We need ___ information before we decide.','many','a few','several','more','more'),
(12,'By 2030, the city ___ a new airport.','will have built','builds','built','is build','will have built'),
(13,'He avoided ___ the question.','to answer','answering','answer','answered','answering'),
(14,'Children should ___ encouraged to read.','being','been','be','to be','be'),
(15,'There are ___ cars in the city centre now.','less','little','least','fewer','fewer'),
(16,'The meeting was ___ because of the storm.','called off','called up','called on','called in','called off'),
(17,'I look forward to ___ from you.','hear','hearing','heard','hears','hearing'),
(18,'Neither the teacher nor the students ___ ready.','is','was','were','be','were'),
(19,'The population grew ___ between 2000 and 2010.','significant','significance','signify','significantly','significantly');
INSERT INTO questions WITH RECURSIVE p(i) AS (SELECT 0 UNION ALL SELECT i+1 FROM p WHERE i<89) SELECT 'test',i,t,a,b,c,d,r FROM p JOIN q ON 1 ORDER BY i,(n+20-i%20)%20;
INSERT INTO questions VALUES
('grammar',0,'She has worked here ___ three years.','since','for','during','from','for'),
('grammar',0,'It was ___ honest answer.','a','the','an','some','an'),
('grammar',0,'You have finished, ___ you?','didn''t','don''t','aren''t','haven''t','haven''t');
CREATE TABLE topics (kind TEXT, topic TEXT, title TEXT, content TEXT);
INSERT INTO topics VALUES
('writing','Task 1: Line Graph','The graph shows car sales from 2000 to 2020. Summarise the main features.','Car sales rose steadily from 2000 to 2015 and then fell slightly. Overall, sales in 2020 were much higher than in 2000.'),
('writing','Task 2: Education','Should university education be free? Discuss both views and give your opinion.','Some say free university helps poor students, while others say it costs taxpayers too much. I believe it should be free for students with low incomes.'),
('writing','Task 2: Environment','What can individuals do to reduce pollution?','People can walk or cycle, recycle waste and save energy at home. If many people do this, pollution will fall.'),
('writing','Task 2: Technology','Do the advantages of social media outweigh the disadvantages?','Social media helps people keep in touch and share news. However, it can waste time and spread false information. I think the benefits are greater if it is used wisely.'),
('speaking','Hometown','Where is your hometown?','I come from a small town near the coast. It is quiet and friendly.'),
('speaking','Hometown','What do you like about it?','I like the beach and the fresh seafood.'),
('speaking','Work and Study','Do you work or study?','I am a student. I study business at university.'),
('speaking','Work and Study','Why did you choose this subject?','I want to start my own company one day.'),
('speaking','Hobbies','What do you do in your free time?','I enjoy reading and playing football with friends.'),
('speaking','Hobbies','Did you have the same hobbies as a child?','Not really. As a child I mostly drew pictures.'),
('speaking','Travel','Do you like travelling?','Yes, I love visiting new places and trying new food.'),
('speaking','Travel','Describe a trip you enjoyed.','Last year I went to the mountains with my family. The views were amazing.'),
('speaking','Technology','How often do you use the internet?','Every day. I use it for study, news and talking to friends.'),
('speaking','Technology','Has technology made life easier?','Mostly yes, but people now spend too much time on their phones.');
DROP TABLE e;
DROP TABLE q;
